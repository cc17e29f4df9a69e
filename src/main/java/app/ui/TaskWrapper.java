/*
 * Future around a runnable with a null result; getTask reads the owner's task field on every call.
 */
package app.ui;

final class TaskWrapper extends TaskFuture {


    private TaskHost.Owner owner;

    TaskWrapper(TaskHost.Owner owner, Runnable runnable) {
        super(runnable, null);
        this.owner = owner;
    }


    @Override
    public final Dependent getTask() {
        return owner.task;
    }
}
