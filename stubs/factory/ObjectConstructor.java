// Stand-in for Expo's ObjectConstructor (makes an instance of a type).
package factory;

public interface ObjectConstructor {
  Object construct();
}
