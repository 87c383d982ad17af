/*
 * Holds an immutable pair of two values that can only be created through create(), since the
 * constructor is private. Equality compares both components, and the hash combines theirs.
 */
package dorrazo.core;

import dorrazo.util.Utils;

import org.jetbrains.annotations.NotNull;

public class Tuple<T, U> {
    private final T first;
    private final U second;

    private Tuple(@NotNull T first, @NotNull U second) {
        this.first = first;
        this.second = second;
    }

    @NotNull
    public T first() {
        return this.first;
    }

    @NotNull
    public U second() {
        return this.second;
    }

    @Override
    public boolean equals(Object obj) {
        // Classes are matched by their string form, so an instance of a subclass is never equal to
        // a plain Tuple.
        if (obj != null && obj.getClass().toString().equals(getClass().toString())) {
            Tuple<T, U> b = (Tuple<T, U>)obj;
            return Utils.equal(this.first, b.first)
                && Utils.equal(this.second, b.second);
        }

        return false;
    }

    @NotNull
    public static <T, U> Tuple<T, U> create(@NotNull T first, @NotNull U second) {
        return new Tuple<>(first, second);
    }

    @Override
    public int hashCode() {
        // Dereferences both components, so it relies on the non-null contract of create().
        int result = this.first.hashCode();
        result = 31 * result + this.second.hashCode();
        return result;
    }
}
