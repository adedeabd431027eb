/*
 * Keeps one process-wide instance holding two single-thread executors, one for init tasks and one
 * for heartbeat tasks. Each submit first calls check(), which creates any missing pool. destroy()
 * shuts both pools down and nulls the fields, so a later submit starts fresh pools.
 */
package io.fennemex.oversea.customer.chat;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChatThreadManager {

  private static volatile ChatThreadManager instance;

  private ChatThreadManager() {}

  /**
   * Double-checked locking: the volatile field makes a fully constructed instance visible to other
   * threads without locking on every call.
   */
  public static ChatThreadManager get() {
    if (instance == null) {
      synchronized (ChatThreadManager.class) {
        if (instance == null) {
          instance = new ChatThreadManager();
        }
      }
    }
    return instance;
  }

  private volatile ExecutorService initThreadPool;
  private volatile ExecutorService heartbeatThreadPool;

  void init() {
    check();
  }

  void executeInitTask(Runnable runnable) {
    check();
    initThreadPool.execute(runnable);
  }

  void executeHeartbeatTask(Runnable runnable) {
    check();
    heartbeatThreadPool.execute(runnable);
  }

  void destroy() {
    destroyInitThreadPool();
    destroyHeartbeatThreadPool();
  }

  /**
   * Pools are created only when null, so this also rebuilds them after destroy().
   */
  private void check() {
    if (initThreadPool == null) {
      initThreadPool = Executors.newFixedThreadPool(1);
    }
    if (heartbeatThreadPool == null) {
      heartbeatThreadPool = Executors.newFixedThreadPool(1);
    }
  }

  private void destroyInitThreadPool() {
    destroyThreadPool(initThreadPool);
    initThreadPool = null;
  }

  void destroyHeartbeatThreadPool() {
    destroyThreadPool(heartbeatThreadPool);
    heartbeatThreadPool = null;
  }

  /**
   * shutdownNow interrupts running tasks and drops queued ones; any exception is swallowed so the
   * caller still clears its field.
   */
  private void destroyThreadPool(ExecutorService threadPool) {
    if (threadPool != null) {
      try {
        threadPool.shutdownNow();
      } catch (Exception ignore) {
      }
    }
  }
}
