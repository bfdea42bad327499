// Stand-in for an unidentified library type (parameter type only).
package N1

interface d_2
