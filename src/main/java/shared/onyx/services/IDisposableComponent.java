package shared.onyx.services;

/** Gives up its resources when the app ends. */
public interface IDisposableComponent {
	void disposeComponent();
}
