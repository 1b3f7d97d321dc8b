package shared.onyx.services;

/** Computes routes (no platform offers one yet). */
public interface IRoutingService {
}
