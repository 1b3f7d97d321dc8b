package shared.onyx.services;

/** A heart-rate device a service found. */
public interface IHeartRateChoice {
	String getName();
}
