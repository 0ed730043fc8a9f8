// Stand-in for Android-PickerView 3.x's model.IPickerViewData: an option object that names the
// text its wheel shows (other objects show their toString()).
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
