/*
 * Produces increasing 64-bit ids under a lock: the millisecond time is shifted left 12 bits, and
 * the low 12 bits count calls inside one millisecond, which allows up to 4096 ids per millisecond.
 */
package io.fennemex.oversea.datacoll.util;

/**
 * 生成递增且跨进程重启不重复的 id：毫秒时间左移 12 位，加上同一毫秒内的序号。
 */
public class IdGenerator {
    private static final int SEQUENCE_BITS = 12;
    private static final long MAX_SEQUENCE = (1L << SEQUENCE_BITS) - 1;
    private static final IdGenerator INSTANCE = new IdGenerator();

    private long lastTime = -1L;
    private long sequence = 0L;

    private IdGenerator() {
    }

    public static IdGenerator getInstance() {
        return INSTANCE;
    }

    public synchronized long nextId() {
        // 时钟回拨时沿用上次的时间，保证 id 不回退
        long now = Math.max(System.currentTimeMillis(), lastTime);
        if (now == lastTime) {
            // At 1000 ms the first id is 1000<<12 = 4096000 and the next one in that millisecond
            // is 4096001. The 4097th call wraps the sequence to 0 and moves on to 1001<<12.
            sequence = (sequence + 1) & MAX_SEQUENCE;
            if (sequence == 0) {
                // 本毫秒序号用尽，借用下一毫秒
                now = lastTime + 1;
            }
        } else {
            sequence = 0L;
        }
        lastTime = now;
        return (now << SEQUENCE_BITS) | sequence;
    }
}
