/*
 * Builds one SQL practice quiz entirely from static field initializers. Nine table definitions are
 * grouped into a schema named commerce, and nine row sets fill those tables. The public quiz field
 * then combines the schema, the rows and 35 numbered exercises, each a Spanish prompt paired with
 * a SQL query over the same tables. Java runs these initializers top to bottom when the class is
 * initialized, so every table exists before the schema, and the schema and every row set exist
 * before the quiz. Rows and queries are coupled: each query's result is fixed by the sample data,
 * so editing a row can change what an exercise returns.
 */
package zendavel.quizzes;

import java.sql.JDBCType;

import dorrazo.db.model.Data;
import dorrazo.db.model.Schema;
import dorrazo.db.model.Table;
import dorrazo.db.model.builder.DataBuilder;
import dorrazo.db.model.builder.FieldBuilder;
import dorrazo.db.model.builder.RowDataBuilder;
import dorrazo.db.model.builder.SchemaBuilder;
import dorrazo.db.model.builder.TableBuilder;

import zendavel.model.Quiz;
import zendavel.model.builder.ExerciseBuilder;
import zendavel.model.builder.QuizBuilder;

/**
 * Holds no instance state and no methods. Every member is static and only quiz is visible outside,
 * so reading CommerceQuiz.quiz is what triggers initialization of all the private fields below.
 * Because quiz names the other fields by simple name inside its initializer, moving its
 * declaration above them would be an illegal forward reference and would not compile.
 */
public class CommerceQuiz {
    /**
     * Product catalogue keyed by code. Name is a VARCHAR of size 50, and cost and price are
     * DECIMAL fields built with size 10 and precision 2, the same settings used for every money
     * column in this file. Exercises 2, 3 and 14 filter on this price column. The sale_item table
     * carries its own cost and price per line, and exercises 15, 20, 21 and 22 read those instead,
     * so the two can differ: Earth is listed here at 345 but sold at 234 in sale 10.
     */
    private static Table productTable = new TableBuilder().withName("product")
                                                          .withFields(new FieldBuilder().withName("code").withType(JDBCType.INTEGER).build(),
                                                                      new FieldBuilder().withName("name").withType(JDBCType.VARCHAR).withSize(50).build(),
                                                                      new FieldBuilder().withName("cost").withType(JDBCType.DECIMAL).withSize(10).withPrecision(2).build(),
                                                                      new FieldBuilder().withName("price").withType(JDBCType.DECIMAL).withSize(10).withPrecision(2).build())
                                                          .withPrimaryKey("code")
                                                          .build();
    /**
     * Customer table keyed by code. The sale.customer_code field holds these codes, and exercises
     * 10, 12, 17, 22, 26, 28, 29 and 30 reach customers through that link. The three-field shape
     * of code, name and city repeats for store, warehouse and supplier.
     */
    private static Table customerTable = new TableBuilder().withName("customer")
                                                           .withFields(new FieldBuilder().withName("code").withType(JDBCType.INTEGER).build(),
                                                                       new FieldBuilder().withName("name").withType(JDBCType.VARCHAR).withSize(50).build(),
                                                                       new FieldBuilder().withName("city").withType(JDBCType.VARCHAR).withSize(50).build())
                                                           .withPrimaryKey("code")
                                                           .build();
    /**
     * Point-of-sale table keyed by code and referenced by sale.store_code. Its city is compared
     * with warehouse.city in exercise 18. Its full set of codes is what exercise 30 requires a
     * customer to have bought at, one sale per store at least. Exercises 32, 33 and 34 group by
     * store name, which separates stores here because the four store names in the rows differ.
     */
    private static Table storeTable = new TableBuilder().withName("store")
                                                        .withFields(new FieldBuilder().withName("code").withType(JDBCType.INTEGER).build(),
                                                                    new FieldBuilder().withName("name").withType(JDBCType.VARCHAR).withSize(50).build(),
                                                                    new FieldBuilder().withName("city").withType(JDBCType.VARCHAR).withSize(50).build())
                                                        .withPrimaryKey("code")
                                                        .build();
    /**
     * Warehouse table keyed by code and referenced from stock.warehouse_code. Its city is the
     * value matched against supplier and store cities in exercises 16, 18 and 31. City strings
     * must be spelled identically across these tables for those equality comparisons to match.
     */
    private static Table warehouseTable = new TableBuilder().withName("warehouse")
                                                            .withFields(new FieldBuilder().withName("code").withType(JDBCType.INTEGER).build(),
                                                                        new FieldBuilder().withName("name").withType(JDBCType.VARCHAR).withSize(50).build(),
                                                                        new FieldBuilder().withName("city").withType(JDBCType.VARCHAR).withSize(50).build())
                                                            .withPrimaryKey("code")
                                                            .build();
    /**
     * Supplier table keyed by code. It is linked to products only through product_supplier, since
     * nothing here points at a product directly. Exercises 11, 13, 25 and 31 go from supplier
     * through product_supplier to product or stock, and exercises 16 and 31 compare its city with
     * warehouse cities.
     */
    private static Table supplierTable = new TableBuilder().withName("supplier")
                                                           .withFields(new FieldBuilder().withName("code").withType(JDBCType.INTEGER).build(),
                                                                       new FieldBuilder().withName("name").withType(JDBCType.VARCHAR).withSize(50).build(),
                                                                       new FieldBuilder().withName("city").withType(JDBCType.VARCHAR).withSize(50).build())
                                                           .withPrimaryKey("code")
                                                           .build();
    /**
     * Quantity on hand per product and warehouse. The two-field key allows one row per pair, so a
     * product's total stock is the sum over warehouses (exercise 23) and a warehouse's total is
     * the sum over products (exercise 19). A missing pair means that warehouse holds none of that
     * product, which is what the nested not exists of exercise 24 tests.
     */
    private static Table stockTable = new TableBuilder().withName("stock")
                                                        .withFields(new FieldBuilder().withName("product_code").withType(JDBCType.INTEGER).build(),
                                                                    new FieldBuilder().withName("warehouse_code").withType(JDBCType.INTEGER).build(),
                                                                    new FieldBuilder().withName("quantity").withType(JDBCType.INTEGER).build())
                                                        .withPrimaryKey("product_code", "warehouse_code")
                                                        .build();
    /**
     * Many-to-many link between product and supplier with no column besides the two codes, both
     * part of the key. Since a pair cannot repeat, count(ps.product_code) per supplier in exercise
     * 25 already counts different products without needing distinct.
     */
    private static Table productSupplierTable = new TableBuilder().withName("product_supplier")
                                                                  .withFields(new FieldBuilder().withName("product_code").withType(JDBCType.INTEGER).build(),
                                                                              new FieldBuilder().withName("supplier_code").withType(JDBCType.INTEGER).build())
                                                                  .withPrimaryKey("product_code", "supplier_code")
                                                                  .build();
    /**
     * One header row per sale: buyer, store, date, and a delivery charge and discount that belong
     * to the whole sale rather than to any item. That is why exercises 22, 26 and 32 total the
     * items per sale first and only then add delivery and subtract discount once. The sale_date
     * field is a DATE, and its rows supply quoted text for it.
     */
    private static Table saleTable = new TableBuilder().withName("sale")
                                                       .withFields(new FieldBuilder().withName("code").withType(JDBCType.INTEGER).build(),
                                                                   new FieldBuilder().withName("customer_code").withType(JDBCType.INTEGER).build(),
                                                                   new FieldBuilder().withName("store_code").withType(JDBCType.INTEGER).build(),
                                                                   new FieldBuilder().withName("sale_date").withType(JDBCType.DATE).build(),
                                                                   new FieldBuilder().withName("delivery").withType(JDBCType.DECIMAL).withSize(10).withPrecision(2).build(),
                                                                   new FieldBuilder().withName("discount").withType(JDBCType.DECIMAL).withSize(10).withPrecision(2).build())
                                                       .withPrimaryKey("code")
                                                       .build();
    /**
     * Line items of a sale. The key (sale_code, product_code) lets a product appear at most once
     * per sale, so several units go in quantity rather than in repeated rows. Cost and price are
     * per unit for that sale, which makes a line total quantity times price and lets one product
     * show different prices. Note that avg(i.price) in exercise 20 averages lines, not units:
     * product 4's five lines give (3 × 632 + 2 × 654) / 5 = 640.8.
     */
    private static Table saleItemTable = new TableBuilder().withName("sale_item")
                                                           .withFields(new FieldBuilder().withName("sale_code").withType(JDBCType.INTEGER).build(),
                                                                       new FieldBuilder().withName("product_code").withType(JDBCType.INTEGER).build(),
                                                                       new FieldBuilder().withName("quantity").withType(JDBCType.INTEGER).build(),
                                                                       new FieldBuilder().withName("cost").withType(JDBCType.DECIMAL).withSize(10).withPrecision(2).build(),
                                                                       new FieldBuilder().withName("price").withType(JDBCType.DECIMAL).withSize(10).withPrecision(2).build())
                                                           .withPrimaryKey("sale_code", "product_code")
                                                           .build();

    /**
     * Groups the nine tables under the name commerce. That name must match the withSchema value of
     * every row set and the commerce. prefix in every exercise query. Only primary keys are
     * declared on the tables, so the codes that tie stock, product_supplier, sale and sale_item to
     * their parents are kept consistent by the rows below alone; each code those rows use does
     * exist in its parent table.
     */
    private static Schema schema = new SchemaBuilder().withName("commerce")
                                                      .withTables(
                                                            customerTable,
                                                            supplierTable,
                                                            warehouseTable,
                                                            productTable,
                                                            storeTable,
                                                            stockTable,
                                                            productSupplierTable,
                                                            saleTable,
                                                            saleItemTable)
                                                      .build();
    
    /**
     * Customer rows, with each value written as literal text in the order given by withFields.
     * Numbers are bare and strings are wrapped in their own single quotes. Customer 1, 'Arturo
     * Illia', is the name exercise 12 filters on. That customer's sales 10, 20, 30 and 40 contain
     * products 1, 2 and 4, so the exercise yields Earth, Air and Fire. Customer 4 has a single
     * sale, so it drops out of the more-than-two tests of exercises 17 and 28.
     */
    private static Data customerData = new DataBuilder().withSchema("commerce")
                                                        .withTable("customer")
                                                        .withFields("code", "name", "city")
                                                        .withData(
                                                            RowDataBuilder.build("1", "'Arturo Illia'", "'Pergamino'"),
                                                            RowDataBuilder.build("2", "'Arturo Frondizi'", "'Paso de los Libres'"),
                                                            RowDataBuilder.build("3", "'Hipolito Yrigoyen'", "'Buenos Aires'"),
                                                            RowDataBuilder.build("4", "'Bartolome Mitre'", "'Buenos Aires'"))
                                                        .build();
    
    /**
     * Four products whose list prices of 345, 543, 456 and 654 decide several answers. A price
     * above 500 gives Air and Fire. A price between 300 and 550 gives Earth, Air and Water, since
     * between includes both ends. The maximum of 654 gives Fire for exercise 14. Product 3, Water,
     * appears in no sale_item row, so exercise 27 returns it, exercise 7 omits its code, and the
     * inner joins of exercises 20 and 21 leave it out.
     */
    private static Data productData = new DataBuilder().withSchema("commerce")
                                                       .withTable("product")
                                                       .withFields("code", "name", "cost", "price")
                                                       .withData(
                                                           RowDataBuilder.build("1", "'Earth'", "234", "345"),
                                                           RowDataBuilder.build("2", "'Air'", "432", "543"),
                                                           RowDataBuilder.build("3", "'Water'", "345", "456"),
                                                           RowDataBuilder.build("4", "'Fire'", "543", "654"))
                                                       .build();

    /**
     * Four stores whose cities mirror the customer cities. Only store 2 is in a city with no
     * warehouse, so exercise 18 returns Libres. Stores 1, 3 and 4 share names with warehouses 1, 2
     * and 3, but exercise 35 reads w.name, so its 'Baires I' means warehouse 2. Traced totals for
     * exercise 32 are 1533, 1010, 3845 and 10031 for stores 1 to 4, and the distinct customer
     * counts for exercise 33 are 2, 1, 2 and 3.
     */
    private static Data storeData = new DataBuilder().withSchema("commerce")
                                                     .withTable("store")
                                                     .withFields("code", "name", "city")
                                                     .withData(
                                                         RowDataBuilder.build("1", "'Pergamino'", "'Pergamino'"),
                                                         RowDataBuilder.build("2", "'Libres'", "'Paso de los Libres'"),
                                                         RowDataBuilder.build("3", "'Baires I'", "'Buenos Aires'"),
                                                         RowDataBuilder.build("4", "'Baires II'", "'Buenos Aires'"))
                                                     .build();

    /**
     * Three warehouses, one in Pergamino and two in Buenos Aires. With the stock rows below,
     * warehouse 1 holds all four products, while warehouse 2 holds only products 1 and 3 and
     * warehouse 3 only products 2 and 4. Exercise 24 therefore returns Pergamino alone, and
     * exercise 35 returns Earth and Water for 'Baires I'.
     */
    private static Data warehouseData = new DataBuilder().withSchema("commerce")
                                                         .withTable("warehouse")
                                                         .withFields("code", "name", "city")
                                                         .withData(
                                                            RowDataBuilder.build("1", "'Pergamino'", "'Pergamino'"),
                                                            RowDataBuilder.build("2", "'Baires I'", "'Buenos Aires'"),
                                                            RowDataBuilder.build("3", "'Baires II'", "'Buenos Aires'"))
                                                         .build();

    /**
     * Four suppliers, and only 'Revolucion' is in a city that also has a warehouse, namely Buenos
     * Aires. Exercise 16 therefore returns Revolucion. Exercise 31 returns it too, because product
     * 1, which it supplies, is stocked in warehouse 2 in Buenos Aires.
     */
    private static Data supplierData = new DataBuilder().withSchema("commerce")
                                                        .withTable("supplier")
                                                        .withFields("code", "name", "city")
                                                        .withData(
                                                            RowDataBuilder.build("1", "'Bandera'", "'Rosario'"),
                                                            RowDataBuilder.build("2", "'Batalla'", "'Maipu'"),
                                                            RowDataBuilder.build("3", "'Revolucion'", "'Buenos Aires'"),
                                                            RowDataBuilder.build("4", "'Independencia'", "'Tucuman'"))
                                                        .build();

    /**
     * Eight stock rows, each covering one product and warehouse pair. Warehouse 2 holds 25 + 20 =
     * 45 and warehouse 3 holds 10 + 14 = 24, so of the Buenos Aires warehouses only code 2 passes
     * the > 40 test of exercise 19. Per product, exercise 23 gives Earth 35, Air 25, Water 40 and
     * Fire 39.
     */
    private static Data stockData = new DataBuilder().withSchema("commerce")
                                                     .withTable("stock")
                                                     .withFields("product_code", "warehouse_code", "quantity")
                                                     .withData(
                                                         RowDataBuilder.build("1", "1", "10"),
                                                         RowDataBuilder.build("2", "1", "15"),
                                                         RowDataBuilder.build("3", "1", "20"),
                                                         RowDataBuilder.build("4", "1", "25"),
                                                         RowDataBuilder.build("1", "2", "25"),
                                                         RowDataBuilder.build("3", "2", "20"),
                                                         RowDataBuilder.build("2", "3", "10"),
                                                         RowDataBuilder.build("4", "3", "14"))
                                                     .build();
    
    /**
     * Ten supplier links. Bandera supplies 2 products (1 and 3), Batalla 2, Revolucion all 4 and
     * Independencia 2, which is what exercise 25 counts. Bandera's pair gives Earth and Water for
     * exercise 11. Exercise 13 chains these links to stock, so every supplier pairs with
     * Pergamino, whose warehouse holds every product, and distinct removes the repeats the chain
     * produces.
     */
    private static Data productSupplierData = new DataBuilder().withSchema("commerce")
                                                               .withTable("product_supplier")
                                                               .withFields("product_code", "supplier_code")
                                                               .withData(
                                                                   RowDataBuilder.build("1", "1"),
                                                                   RowDataBuilder.build("3", "1"),
                                                                   RowDataBuilder.build("2", "2"),
                                                                   RowDataBuilder.build("4", "2"),
                                                                   RowDataBuilder.build("1", "3"),
                                                                   RowDataBuilder.build("2", "3"),
                                                                   RowDataBuilder.build("3", "3"),
                                                                   RowDataBuilder.build("4", "3"),
                                                                   RowDataBuilder.build("1", "4"),
                                                                   RowDataBuilder.build("4", "4"))
                                                               .build();
    
    /**
     * Fifteen sales whose codes are unique but not consecutive, and the sale_item rows refer to
     * exactly these codes. Sales per customer are 4, 6, 4 and 1, so exercise 17 (more than two)
     * returns customers 1, 2 and 3. Customer 1 buys at all four stores, the only match for
     * exercise 30. Customers 2 and 4 buy only at store 4, the matches for exercise 29. Only sales
     * 40, 41 and 42 have delivery above 30 (exercise 9), and every customer has some sale with a
     * positive discount (exercise 10).
     */
    private static Data saleData = new DataBuilder().withSchema("commerce")
                                                    .withTable("sale")
                                                    .withFields("code", "customer_code", "store_code", "sale_date", "delivery", "discount")
                                                    .withData(
                                                        RowDataBuilder.build("10", "1", "1", "'2016-01-01'", "10", "0"),
                                                        RowDataBuilder.build("20", "1", "2", "'2016-01-02'", "20", "10"),
                                                        RowDataBuilder.build("30", "1", "3", "'2016-02-03'", "30", "20"),
                                                        RowDataBuilder.build("40", "1", "4", "'2016-02-04'", "40", "30"),
                                                        RowDataBuilder.build("50", "2", "4", "'2016-02-05'", "0", "0"),
                                                        RowDataBuilder.build("11", "2", "4", "'2016-02-01'", "10", "10"),
                                                        RowDataBuilder.build("21", "2", "4", "'2016-02-02'", "20", "20"),
                                                        RowDataBuilder.build("31", "2", "4", "'2016-02-03'", "30", "30"),
                                                        RowDataBuilder.build("41", "2", "4", "'2016-02-04'", "40", "0"),
                                                        RowDataBuilder.build("51", "2", "4", "'2016-02-05'", "0", "10"),
                                                        RowDataBuilder.build("12", "3", "1", "'2016-02-01'", "10", "20"),
                                                        RowDataBuilder.build("22", "3", "3", "'2016-02-02'", "20", "30"),
                                                        RowDataBuilder.build("32", "3", "1", "'2016-02-03'", "30", "0"),
                                                        RowDataBuilder.build("42", "3", "3", "'2016-02-04'", "40", "10"),
                                                        RowDataBuilder.build("52", "4", "4", "'2016-02-05'", "0", "20"))
                                                    .build();
    
    /**
     * Seventeen line items. Exercise 15 sums quantity times the line cost per sale: sale 20 gives
     * 2 × 123 + 421 = 667, above 500. Sales 10, 40, 50 and 12 stay at or below 500 (123, 234, 421
     * and 123), so the other eleven remain. Product 4 appears in sales 30, 11, 31, 51 and 52, the
     * rows exercise 8 returns. Price spreads for exercise 21 are Earth 345 - 234 = 111, Air 543 -
     * 532 = 11 and Fire 654 - 632 = 22.
     */
    private static Data saleItemData = new DataBuilder().withSchema("commerce")
                                                        .withTable("sale_item")
                                                        .withFields("sale_code", "product_code", "quantity", "cost", "price")
                                                        .withData(
                                                            RowDataBuilder.build("10", "1", "1", "123", "234"),
                                                            RowDataBuilder.build("20", "1", "2", "123", "234"),
                                                            RowDataBuilder.build("20", "2", "1", "421", "532"),
                                                            RowDataBuilder.build("30", "1", "2", "123", "234"),
                                                            RowDataBuilder.build("30", "4", "1", "543", "632"),
                                                            RowDataBuilder.build("40", "1", "1", "234", "345"),
                                                            RowDataBuilder.build("50", "2", "1", "421", "532"),
                                                            RowDataBuilder.build("11", "4", "1", "543", "632"),
                                                            RowDataBuilder.build("21", "2", "3", "421", "532"),
                                                            RowDataBuilder.build("31", "4", "3", "543", "632"),
                                                            RowDataBuilder.build("41", "2", "2", "432", "543"),
                                                            RowDataBuilder.build("51", "4", "2", "543", "654"),
                                                            RowDataBuilder.build("12", "1", "1", "123", "234"),
                                                            RowDataBuilder.build("22", "2", "3", "432", "543"),
                                                            RowDataBuilder.build("32", "1", "3", "234", "345"),
                                                            RowDataBuilder.build("42", "2", "2", "432", "543"),
                                                            RowDataBuilder.build("52", "4", "4", "543", "654"))
                                                        .build();
    
    /**
     * Public entry point that combines the schema, all nine row sets and the exercises; each row
     * set is listed after the tables whose codes it uses. Exercises 22, 26 and 32 first sum
     * quantity times price per sale in subquery t, because joining sale_item directly would repeat
     * a sale's delivery and discount once per line, so sale 20 would count its delivery twice.
     * Traced for customer 1, exercise 22 gives 244 + 1010 + 1110 + 355 = 2719, and exercise 26
     * gives 2719 / 4 = 679.75.
     */
    public static Quiz quiz = new QuizBuilder().withName("Commerce")
                                               .withDescription("Ejercicios de consultas SQL [like, exists, join, group by]")
                                               .withSchema(schema)
                                               .withData(
                                                    customerData,
                                                    productData,
                                                    supplierData,
                                                    storeData,
                                                    warehouseData,
                                                    stockData,
                                                    productSupplierData,
                                                    saleData,
                                                    saleItemData)
                                               .withExercises(
                                                    ExerciseBuilder.build(1, 
                                                                          "Listar los nombres de los productos (commerce.product.name)", 
                                                                          "select name from commerce.product"),
                                                    ExerciseBuilder.build(2, 
                                                                          "Listar los nombres de los productos cuyo precio es mayor a 500 (commerce.product.name)", 
                                                                          "select p.name from commerce.product p where p.price > 500"),
                                                    ExerciseBuilder.build(3, 
                                                                          "Listar los nombres de los productos cuyo precio es se encuentra entre los 300 a 550 (commerce.product.name)", 
                                                                          "select p.name from commerce.product p where p.price between 300 and 550"),
                                                    ExerciseBuilder.build(4, 
                                                                          "Listar los nombres de los productos cuyo nombre comienza con 'F' (commerce.product.name)", 
                                                                          "select p.name from commerce.product p where p.name like 'F%'"),
                                                    ExerciseBuilder.build(5, 
                                                                          "Listar los nombres de los productos cuyo nombre contiene la letra 'e' (commerce.product.name)", 
                                                                          "select p.name from commerce.product p where p.name like '%e%'"),
                                                    ExerciseBuilder.build(6, 
                                                                          "Listar los nombres de los productos cuyo nombre contine la letra 'a' en la segunda posición (commerce.product.name)", 
                                                                          "select p.name from commerce.product p where p.name like '_a%'"),
                                                    ExerciseBuilder.build(7, 
                                                                          "Listar los códigos de los productos vendidos (commerce.product.code)",
                                                                          "select distinct si.product_code from commerce.sale_item si"),
                                                    ExerciseBuilder.build(8, 
                                                                          "Listar las ventas que contienen el código de producto 4 (commerce.sale.*)", 
                                                                          "select s.* from commerce.sale s where exists (select 1 from commerce.sale_item si where si.product_code = 4 and si.sale_code = s.code)"),
                                                    ExerciseBuilder.build(9, 
                                                                          "Listar las ventas cuyo flete es mayore a $30 (commerce.sale.*)", 
                                                                          "select s.* from commerce.sale s where delivery > 30"),
                                                    ExerciseBuilder.build(10, 
                                                                          "Listar los nombres de los clientes que han comprado con descuento (commerce.customer.name)", 
                                                                          "select distinct c.name from commerce.sale s join commerce.customer c on s.customer_code = c.code where s.discount > 0"),
                                                    ExerciseBuilder.build(11, 
                                                                          "Listar los nombres de los productos provistos por 'Bandera' (commerce.product.name)", 
                                                                          "select p.name from commerce.supplier s join commerce.product_supplier ps on s.code = ps.supplier_code join commerce.product p on p.code = ps.product_code where s.name = 'Bandera'"),
                                                    ExerciseBuilder.build(12, 
                                                                          "Listar los nombres de los productos adquiridos por 'Arturo Illia' (commerce.product.name)",
                                                                          "select distinct(p.name) from commerce.customer c join commerce.sale s on c.code = s.customer_code join commerce.sale_item si on s.code = si.sale_code join commerce.product p on si.product_code = p.code where c.name = 'Arturo Illia'"),
                                                    ExerciseBuilder.build(13, 
                                                                          "Listar los nombres de los proveedores con los depositos que poseen productos provistos por él (commerce.supplier.name, commerce.warehouse.name)", 
                                                                          "select distinct s.name, w.name from commerce.supplier s join commerce.product_supplier ps on s.code = ps.supplier_code join commerce.stock st on ps.product_code = st.product_code join commerce.warehouse w on st.warehouse_code = w.code"),
                                                    ExerciseBuilder.build(14, 
                                                                          "Listar los nombres de los productos de mayor precio (commerce.product.name)", 
                                                                          "select p.name from commerce.product p where p.price = (select max(t.price) from commerce.product t)"),
                                                    ExerciseBuilder.build(15, 
                                                                          "Listar el código de las ventas donde el costo de todos los productos supera los $500 (commerce.sale.code)", 
                                                                          "select s.code from commerce.sale s join commerce.sale_item si on s.code = si.sale_code group by s.code having sum(si.cost * si.quantity) > 500"),
                                                    ExerciseBuilder.build(16, 
                                                                          "Listar los nombres de los proveedores de las ciudades donde existan depositos (commerce.supplier.name)", 
                                                                          "select distinct s.name from commerce.supplier s where exists (select 1 from commerce.warehouse w where w.city = s.city)"),
                                                    ExerciseBuilder.build(17, 
                                                                          "Listar los nombres de los clientes que han hecho más de dos compras (commerce.customer.name)", 
                                                                          "select c.name from commerce.customer c join commerce.sale s on c.code = s.customer_code group by c.code having count(s.code) > 2"),
                                                    ExerciseBuilder.build(18, 
                                                                          "Listas los nombres de las sucursales que no tienen depositos en su ciudad (commerce.store.name)", 
                                                                          "select s.name from commerce.store s where not exists (select 1 from commerce.warehouse w where w.city = s.city)"),
                                                    ExerciseBuilder.build(19, 
                                                                          "Listas los códigos de los depositos de 'Buenos Aires' con más de 40 unidades de productos (commerce.warehouse.code) ", 
                                                                          "select w.code from commerce.warehouse w join commerce.stock s on w.code = s.warehouse_code where w.city = 'Buenos Aires' group by w.code having sum(s.quantity) > 40"),
                                                    ExerciseBuilder.build(20, 
                                                                          "Listar los nombres de los productos, sus precios máximos, mínimos y precio promedio de ventas (commerce.product.name, max, min, avg)", 
                                                                          "select p.name, max(i.price), min(i.price), avg(i.price) from commerce.product p join commerce.sale_item i on p.code = i.product_code group by p.name"),
                                                    ExerciseBuilder.build(21, 
                                                                          "Listar los nombres de los productos y su variación en pesos de precio de ventas (precio máximo - precio mínimo) - (commerce.product.name, variación)", 
                                                                          "select p.name, max(i.price) - min(i.price) from commerce.product p join commerce.sale_item i on p.code = i.product_code group by p.name"),
                                                    ExerciseBuilder.build(22, 
                                                                          "Listar los nombres de los clientes y la cantidad gastada (monto total de precio de productos + envíos - descuentos) - (commerce.customer.name, amount)", 
                                                                          "select c.name, sum(t.total + s.delivery - s.discount) from commerce.customer c join commerce.sale s on c.code = s.customer_code join (select si.sale_code, sum(si.quantity * si.price) as total from commerce.sale_item si group by si.sale_code) t on s.code = t.sale_code group by c.name"),
                                                    ExerciseBuilder.build(23, 
                                                                          "Listar los nombres de los productos y su stock (commerce.product.name, cantidad)", 
                                                                          "select p.name, sum(s.quantity) from commerce.product p join commerce.stock s on s.product_code = p.code group by p.name"),
                                                    ExerciseBuilder.build(24,
                                                                          "Listar los nombres de los depositos que poseen todos los productos (commerce.warehouse.name)", 
                                                                          "select w.name from commerce.warehouse w where not exists (select 1 from commerce.product p where not exists (select 1 from commerce.stock s where s.product_code = p.code and s.warehouse_code = w.code))"),
                                                    ExerciseBuilder.build(25, 
                                                                          "Listar los nombres de los proveedores y la cantidad de productos diferentes que provee (commerce.supplier.name, cantidad)", 
                                                                          "select s.name, count(ps.product_code) from commerce.supplier s join commerce.product_supplier ps on s.code = ps.supplier_code group by s.name"),
                                                    ExerciseBuilder.build(26, 
                                                                          "Listar los nombres de los clientes y el promedio de compra de cada uno de ellos (commerce.customer.name, promedio)", 
                                                                          "select c.name, avg(t.total + s.delivery - s.discount) from commerce.customer c join commerce.sale s on c.code = s.customer_code join (select si.sale_code, sum(si.quantity * si.price) as total from commerce.sale_item si group by si.sale_code) t on s.code = t.sale_code group by c.name"),
                                                    ExerciseBuilder.build(27, 
                                                                          "Listar los nombres de los productos no adquiridos por ningun cliente (commerce.product.name)", 
                                                                          "select p.name from commerce.product p where not exists (select 1 from commerce.sale_item si where si.product_code = p.code)"),
                                                    ExerciseBuilder.build(28,
                                                                          "Listar los clientes que han adquirido más de dos productos diferentes (commerce.customer.name, cantidad)",
                                                                          "select c.name, count(distinct (si.product_code)) from commerce.customer c join commerce.sale s on c.code = s.customer_code join commerce.sale_item si on s.code = si.sale_code group by c.name having count(distinct (si.product_code)) > 2"),
                                                    ExerciseBuilder.build(29, 
                                                                          "Listar los clientes que han adquirido productos en una sola sucursal (commerce.customer.name)", 
                                                                          "select c.name from commerce.customer c join commerce.sale s on c.code = s.customer_code group by c.name having count(distinct s.store_code) = 1"),
                                                    ExerciseBuilder.build(30, 
                                                                          "Listar los clientes que han adquirido productos en todas las sucursales (commerce.customer.name)", 
                                                                          "select c.name from commerce.customer c where not exists (select 1 from commerce.store st where not exists (select 1 from commerce.sale s where c.code = s.customer_code and s.store_code = st.code))"),
                                                    ExerciseBuilder.build(31, 
                                                                          "Listar los proveedores que proveen productos a su misma ciudad (commerce.supplier.name)", 
                                                                          "select s.name from commerce.supplier s where exists (select 1 from commerce.product_supplier ps join commerce.stock st on ps.product_code = st.product_code join commerce.warehouse w on w.code = st.warehouse_code where ps.supplier_code = s.code and w.city = s.city)"),
                                                    ExerciseBuilder.build(32, 
                                                                          "Listar por cada sucursal el monto vendido (commerce.store.name, monto)", 
                                                                          "select st.name, sum(t.total + s.delivery - s.discount) from commerce.store st join commerce.sale s on st.code = s.store_code join (select si.sale_code, sum(si.quantity * si.price) as total from commerce.sale_item si group by si.sale_code) t on s.code = t.sale_code group by st.name"),
                                                    ExerciseBuilder.build(33, 
                                                                          "Listar por cada sucursal la cantidad de clientes (commerce.store.name, cantidad)", 
                                                                          "select st.name, count(distinct s.customer_code) from commerce.store st join commerce.sale s on st.code = s.store_code group by st.name"),
                                                    ExerciseBuilder.build(34, 
                                                                          "Listar por cada sucursal la cantidad de productos diferentes vendidos (commerce.store.name, cantidad)", 
                                                                          "select st.name, count(distinct si.product_code) from commerce.store st join commerce.sale s on st.code = s.store_code join commerce.sale_item si on s.code = si.sale_code group by st.name"),
                                                    ExerciseBuilder.build(35, 
                                                                          "Listar los nombres de los productos almacenados en 'Baires I' (commerce.product.name)", 
                                                                          "select p.name from commerce.warehouse w join commerce.stock s on w.code = s.warehouse_code join commerce.product p on p.code = s.product_code where w.name = 'Baires I'"))
                                               .build();
}
