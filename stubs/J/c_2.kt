// Stand-in for an AndroidX map created with a starting capacity (only created here).
package J

class c_2(capacity: Int) : HashMap<Any?, Any?>(capacity)
