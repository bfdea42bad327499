// Stand-in for an R8-merged Fresco holder (keeps the value it is given).
package A6

class q_2(@JvmField var a: Any?)
