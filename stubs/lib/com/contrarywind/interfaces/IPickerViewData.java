/*
 * Small stand-in for the Android-PickerView library (com.contrarywind.interfaces), which no
 * reachable registry serves; written from the app's calls. An item that implements it is shown by
 * its picker text, any other item by toString().
 */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
