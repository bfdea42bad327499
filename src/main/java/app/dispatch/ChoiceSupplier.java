/*
 * Supplies a boxed Integer chosen by the constructor's choice: 0 yields 2 and any other value
 * yields 3, on every call to get.
 */
package app.dispatch;

import supplier.ValueSupplier;

public final class ChoiceSupplier implements ValueSupplier {

   public final int choice;


   public ChoiceSupplier(int choice) {
      this.choice = choice;
   }

   @Override
   public final Object get() {
      byte value;
      switch(this.choice) {
      case 0:
         value = 2;
         break;
      default:
         value = 3;
      }

      return Integer.valueOf(value);
   }
}
