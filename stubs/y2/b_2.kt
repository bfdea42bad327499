// Stand-in for an unidentified library class (only created here).
package y2

class b_2
