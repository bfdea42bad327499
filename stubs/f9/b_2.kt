// Stand-in for kotlin-reflect's ClassId (type only).
package f9

class b_2
