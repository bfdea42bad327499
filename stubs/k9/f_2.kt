// Stand-in for kotlin-reflect's ClassLiteralValue (type only).
package k9

class f_2
