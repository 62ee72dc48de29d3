package net.lansavik.lib.data.interfaces;

/**
 * This interface gives the access to a method that will allow a class to see if one element
 * is selected or not.
 **/
public interface Selector<T> {
  /**
   * This method stablishes not which element(if it exists) is currently selected, but which
   * must be the selected one.
   * 
   * @param selected
   * The element that should be selected
   */
  void setSelected(T selected);

  /**
   * This method obtains which element is currently selected
   * 
   * @return
   * The selected element or null if no element is selected
   */
  T getSelected();
}
