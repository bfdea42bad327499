// Stand-in for Expo's property component (getter = the property's getter).
package wrapping

class PropertyWrapper(@JvmField val getter: () -> Any?)
