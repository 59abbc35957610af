package analytics.session;

/**
 * Marks an object that owns background tasks.
 */
public interface Owner {
}
