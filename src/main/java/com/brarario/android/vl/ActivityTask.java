/*
 * Abstract unit of work whose subclasses implement execute(runUiThread). Each instance carries a
 * toast view, a running flag and a caller text. In debug mode that text names the two stack frames
 * that built it; otherwise it is empty.
 */
package com.brarario.android.vl;

public abstract class ActivityTask {

    protected Dispatcher.ToastView toastView = null;
    protected boolean running = false;
    protected String callerInfo;

    protected abstract void execute(boolean runUiThread);

    public ActivityTask() {
        if (VLApplication.getInstance().isDebugMode()) {
            // Frames 3 and 4 are fixed indices counted from the top of the stack, so the frames
            // recorded depend on how many constructors sit between this one and the creating code.
            StackTraceElement callerCaller = Thread.currentThread().getStackTrace()[3];
            StackTraceElement currentCaller = Thread.currentThread().getStackTrace()[4];
            callerInfo = currentCaller.getClassName() + "::" + currentCaller.getMethodName() + "(" + currentCaller.getFileName() + ":" + currentCaller.getLineNumber() + ") ** " + callerCaller.getClassName() + "::" + callerCaller.getMethodName() + "(" + callerCaller.getFileName() + ":" + callerCaller.getLineNumber() + ")";
        } else {
            callerInfo = "";

        }
    }

}
