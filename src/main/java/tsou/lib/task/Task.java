/*
 * Runnable unit of background work ordered by priority, so a priority queue hands out larger
 * priorities first.
 */
package tsou.lib.task;

/**
 * 后台任务：按优先级执行
 */
public abstract class Task implements Runnable, Comparable<Task> {

	public static final int TASK_PRIORITY_HEIGHT = 10;

	private final int mPriority;

	public Task(int priority) {
		mPriority = priority;
	}

	protected abstract void doTask();

	@Override
	public void run() {
		doTask();
	}

	/** 优先级高的排在前面 */
	@Override
	public int compareTo(Task another) {
		// Example: this at 5 and another at 10 give 5, so this sorts after the higher one.
		return another.mPriority - mPriority;
	}
}
