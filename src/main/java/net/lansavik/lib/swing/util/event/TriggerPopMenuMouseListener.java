/*
 * Routes both mouse presses and mouse releases to one check, because platforms differ on which of
 * the two reports the popup trigger.
 */
package net.lansavik.lib.swing.util.event;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Shows the popup menu when a mouse press or release is the platform's popup
 * trigger.
 */
public class TriggerPopMenuMouseListener extends MouseAdapter {
    
    private JPopupMenu jpm;
    
    public TriggerPopMenuMouseListener(JPopupMenu jpm){
        this.jpm=jpm;
    }
    
    @Override
    public void mouseReleased(MouseEvent e){
        showContextMenu(e);
    }
    
    @Override
    public void mousePressed(MouseEvent e){
        showContextMenu(e);
    }
    
    private void showContextMenu(MouseEvent e){
        // A null menu makes the listener do nothing. Otherwise the clicked component gets focus
        // first, and the menu is shown at the click point in that component's coordinates.
        if (e.isPopupTrigger() && jpm!=null){
            e.getComponent().requestFocus();
            jpm.show(e.getComponent(), e.getX(), e.getY());
            jpm.setVisible(true);
        }
    }
}
