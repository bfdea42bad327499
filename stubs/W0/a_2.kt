// Stand-in for Fresco's FLog under its shrunk name: the same logger as logging.DebugLogger.
package W0

typealias a_2 = logging.DebugLogger
