// Stand-in for Android-PickerView's wheel (com.contrarywind.interfaces.IPickerViewData): an item
// that names the text a WheelView shows for it (other items show their toString()).
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
