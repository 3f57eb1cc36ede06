/*
 * Runnable that throws a stored Throwable when it runs. ScheduledTask posts one to the main
 * handler so that a task's failure is raised again on that thread. The erased generic cast lets
 * checked exceptions pass without being declared.
 */
package com.tortezo.datouduobao.core;

class ErrorRethrower implements Runnable {
    final ScheduledTask owner;
    final Throwable error;

    ErrorRethrower(ScheduledTask owner, Throwable error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        throw rethrow(this.error);
    }

    // 不经声明地重新抛出任意异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
