/*
 * Holds one queued log entry: its JSON text, a generated key and its record time in milliseconds.
 * The two FLAG constants are the states the database stores beside each entry.
 */
package io.fennemex.oversea.datacoll.data;

import io.fennemex.oversea.datacoll.util.IdGenerator;

import java.io.Serializable;

/**
 * 存储的日志对像
 */
public class LogTo implements Serializable {
    private static final long serialVersionUID = 1L;

    // 该条日志未处理
    public static final int FLAG_NO_START = 0;
    // 该条日志提交中
    public static final int FLAG_RUNNING = 1;

    public long key;      // 主键
    public String log;    // 日志json
    public long time;     // 记录时间

    public LogTo() {}
    /**
     * This constructor fills key and time itself. The empty constructor leaves them at zero so the
     * database reader can set every field from a row.
     */
    public LogTo(String json) {
        log = json;
        key = IdGenerator.getInstance().nextId();
        time = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return "LogTo{" +
                "key='" + key + '\'' +
                ", log='" + log + '\'' +
                ", time=" + time +
                '}';
    }
}
