package be.fennetia.mytraincompanion.ws;

/**
 * Base of the replies that AbstractWebService reads from JSON.
 */
public abstract class AbstractResponse {
}
