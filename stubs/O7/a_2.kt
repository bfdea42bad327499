// Stand-in for expo-updates' UpdatesErrorCode (f = the code written into log entries).
package O7

enum class a_2(@JvmField val f: String) {
    None("None")
}
