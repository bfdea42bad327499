// Stand-in for Fresco's ImageFormatChecker (only created here).
package E1

class e_2
