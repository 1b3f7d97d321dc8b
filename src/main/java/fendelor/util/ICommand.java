package fendelor.util;

/** A step that can be carried out (e.g. one undo step). */
public interface ICommand {
	void execute();
}
