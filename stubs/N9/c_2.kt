// Stand-in for kotlinx-coroutines' FlowCollector under its short name.
package N9

typealias c_2 = kotlinx.coroutines.flow.FlowCollector<Any?>
