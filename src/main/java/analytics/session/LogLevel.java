/*
 * Eight logging levels, declared alphabetically, so ordinal order differs from severity.
 */
package analytics.session;

public enum LogLevel {

  ALL,
  DEBUG,
  ERROR,
  FATAL,
  INFO,
  OFF,
  TRACE,
  WARN,


}
