package analytics.session;

/**
 * SessionRecord uses only this class's name, as its log tag.
 */
public final class AgentConfig {
}
