// Stand-in for Expo's Queues: where a function body runs (MAIN = Android main looper).
package expo.modules.kotlin.functions

enum class Queues { MAIN, DEFAULT }
