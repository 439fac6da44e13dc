package app.command;

/**
 * Holds one command (e.g. the app restart) and runs it each time execute() is called.
 */
public class CommandInvoker {

    public interface Command {
        void execute();
    }

    private final Command command;

    public CommandInvoker(Command command) {
        this.command = command;
    }

    public void execute() {
        command.execute();
    }
}
