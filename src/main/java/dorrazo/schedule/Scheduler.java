/*
 * Runs jobs at calendar times. One dispatcher thread keeps pending jobs in a time-ordered priority
 * queue and starts each due job on its own new thread. schedule adds a job and wakes the
 * dispatcher, which repeatedly takes the earliest job and either fires it or puts it back and
 * waits. start and stop toggle the running flag under a lock. A restart after stop hands the same
 * clock, factory and queue to a fresh thread, so jobs queued while stopped are kept.
 */
package dorrazo.schedule;

import java.util.Calendar;
import java.util.Comparator;
import java.util.PriorityQueue;

import dorrazo.core.Clock;
import dorrazo.core.Tuple;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Scheduler {
	/**
	 * The lock is static, so start and stop calls on every Scheduler instance serialize on this
	 * one object.
	 */
	private final static Object lock = new Object();
	
	private SchedulerThread schedulerThread;
	
	private boolean running;
	
	private Scheduler(@NotNull String uuid, @NotNull Clock clock) {
		super();
		
		schedulerThread = new SchedulerThread(uuid, clock);
	}
	
	public void start() {
		// The unlocked check skips locking when the dispatcher already runs. The locked re-check
		// keeps two concurrent start calls from launching it twice.
		if(!schedulerThread.isRunning()) {
			synchronized(lock) {
				if(!schedulerThread.isRunning()) {
					// A stopped thread cannot start again: a new one takes over its clock and queued jobs.
					if(schedulerThread.getState() != Thread.State.NEW) {
						schedulerThread = new SchedulerThread(schedulerThread);
					}
					schedulerThread.setRunning(true);
					schedulerThread.start();
				}
			}
		}
	}
	
	public void stop() {
		if(schedulerThread.isRunning()) {
			synchronized(lock) {
				if(schedulerThread.isRunning()) {
					// Clearing the flag alone is not enough, because the dispatcher may be blocked
					// in wait. Waking it makes the loop re-read the flag and exit, and queued jobs
					// stay in place.
					schedulerThread.setRunning(false);
					schedulerThread.wakeup();
				}
			}
		}
	}
	
	public void schedule(@NotNull Calendar date, @NotNull Job job) {
		schedulerThread.addJob(date, job);
	}
	
	public static Scheduler create(@NotNull String uuid, @NotNull Clock clock) {
		return new Scheduler(uuid, clock);
	}
	
	private static class Handler implements Runnable {
		private final Job job;
		
		private JobExecutionContext context;
		
		public Handler(@NotNull Job job) {
			super();
			
			this.job = job;
			
			this.context = JobExecutionContext.create();
		}
		
		public void setContext(@NotNull JobExecutionContext context) {
			this.context = context;
		}
		
		@Override
		public void run() {
			// Exceptions from a job are printed to System.out and swallowed, so one failing job
			// does not reach the dispatcher or other jobs.
			try {
				job.execute(context);
			}
			catch(Exception e) {
				e.printStackTrace(System.out);
			}
		}
	}
	
	private static class SchedulerThread extends Thread {
		private final Clock clock;
		
		private final ThreadFactory factory;
		private final Queue queue;
		
		private final Object monitor = new Object();
		
		private boolean running = false;
		
		public SchedulerThread(@NotNull String uuid, @NotNull Clock clock) {
			super();
			
			this.clock = clock;
			this.factory = new ThreadFactory(uuid);
			this.queue = new Queue();
		}
		
		public SchedulerThread(@NotNull SchedulerThread stopped) {
			super();
			
			this.clock = stopped.clock;
			this.factory = stopped.factory;
			this.queue = stopped.queue;
		}
		
		public void setRunning(boolean value) {
			this.running = value;
		}
		
		public boolean isRunning() {
			return this.running;
		}
		
		@Override
		public void run() {
			// The monitor is held for the whole loop and released only inside wait, so wakeup can
			// notify only while the dispatcher is waiting.
			synchronized(monitor) {
				while(running) {
					long currentTime = clock.currentTimeMillis();
					
					Tuple<Calendar, Job> job = queue.poll();
					if(job != null) {
						// A dueIn of zero or less means the time has passed. For example, a job
						// set 3000 ms before the clock's current time gives dueIn -3000 and fires
						// at once.
						long dueIn = job.first().getTimeInMillis() - currentTime;
						if(dueIn <= 0) {
							this.factory.newThread(new Handler(job.second())).start();
						}
						else {
							queue.add(job);
							
							try {
								// The wait is dueIn divided by the clock's getTicks(). Math.max
								// keeps it at least 1, because wait(0) would block until notified.
								monitor.wait(Math.max(1, dueIn / clock.getTicks()));
							}
							catch(InterruptedException e) {
								/*eat*/
							}
						}
					}
					else {
						try {
							// An empty queue waits with no timeout until addJob or stop calls
							// wakeup.
							monitor.wait();
						}
						catch(InterruptedException e) {
							/*eat*/
						}
					}
				}
			}
		}
		
		public void wakeup() {
			synchronized(monitor) {
				monitor.notifyAll();
			}
		}
		
		public void addJob(@NotNull Calendar date, @NotNull Job job) {
			queue.add(date, job);
			wakeup();
		}
	}
	
	/**
	 * Puts every job thread into one ThreadGroup named by the uuid given to create.
	 */
	private static class ThreadFactory implements java.util.concurrent.ThreadFactory {
		private final ThreadGroup threadGroup;
		
		public ThreadFactory(@NotNull String threadGroup) {
			super();
			
			this.threadGroup = new ThreadGroup(threadGroup);
		}
		
		@Override
		public Thread newThread(@NotNull Runnable runnable) {
			return new Thread(this.threadGroup, runnable);
		}
		
		public ThreadGroup getThreadGroup() {
			return this.threadGroup;
		}
	}
	
	private static class Queue {
		private static final Object queueLock = new Object();
		
		private final PriorityQueue<Tuple<Calendar, Job>> queue;
		
		public Queue() {
			super();
			
			this.queue = new PriorityQueue<Tuple<Calendar, Job>>(new JobPriorityComparator());
		}
			
		public void add(@NotNull Calendar calendar, @NotNull Job job) {
			synchronized(queueLock) {
				queue.add(Tuple.create(calendar, job));
			}
		}
		
		public void add(@NotNull Tuple<Calendar, Job> job) {
			synchronized(queueLock) {
				queue.add(job);
			}
		}
		
		public Tuple<Calendar, Job> poll() {
			synchronized(queueLock) {
				return queue.poll();
			}
		}
		
		public Tuple<Calendar, Job> peek() {
			return queue.peek();
		}
		
		public void clear() {
			synchronized(queueLock) {
				queue.clear();
			}
		}
	}
	
	private static class JobPriorityComparator implements Comparator<Tuple<Calendar, Job>> {
		@Override
		public int compare(@Nullable Tuple<Calendar, Job> left, @Nullable Tuple<Calendar, Job> right) {
			// Null tuples sort after any job; otherwise earlier calendars come first.
			if(left == right) return 0;
			else if(left == null) return 1;
			else if(right == null) return -1;
			else {
				int compare = left.first().compareTo(right.first());
				// Equal times never yield 0, so two jobs due at the same instant are never treated
				// as equal.
				return compare == 0 ? -1 : compare;
			}
		}
	}
}
