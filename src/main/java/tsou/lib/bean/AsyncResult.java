/*
 * Serializable holder for an async task's outcome: a status type, a list or single item, a
 * message, and where and over which network it was loaded.
 */
package tsou.lib.bean;

import java.io.Serializable;
import java.util.List;

import tsou.lib.base.TsouApplication;
import tsou.lib.common.Async;

/**
 * 功能：异步任务的结果（整体缓存，故可序列化）
 */
public class AsyncResult<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum ResultType {
        SUCCESS, EMPTY, FAILED, ERROR, REPEAT, PARAMS_NULL
    }

    /** Successful tasks never set it, so it starts as SUCCESS. */
    public ResultType type = ResultType.SUCCESS;
    /**
     * list carries list results and t a single object; a task may fill either.
     */
    public List<T> list;
    public T t;
    public String msg;
    public Async.LoadedFrom loadedFrom;
    public TsouApplication.NetType netType;

    public T getT() {
        return t;
    }
}
