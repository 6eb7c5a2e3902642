/*
 * Runs submitted tasks one at a time on a single worker thread; tasks waiting in the priority
 * queue are taken highest priority first.
 */
package tsou.lib.task;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 任务管理：在一个后台线程上按优先级执行任务
 */
public class TaskManager {

	private static TaskManager sTaskManager;
	/**
	 * One core and one maximum thread; the unbounded queue means tasks are queued, not rejected.
	 */
	private final ThreadPoolExecutor mExecutor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
			new PriorityBlockingQueue<Runnable>());

	public static TaskManager getInstance() {
		if (sTaskManager == null) {
			sTaskManager = new TaskManager();
		}
		return sTaskManager;
	}

	public void submit(Task task) {
		// A task arriving while the worker is idle runs at once; only waiting tasks are reordered.
		mExecutor.execute(task);
	}
}
