package com.daltevex.util.swing.window;

import com.daltevex.application.ApplicationModel;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesModel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * The splash image above the about.* texts; a click tells the action listener.
 */
public class AboutPanel extends SplashPanel {
    /**
     * Only one listener is kept. Setting another replaces it, and null stops clicks from being
     * reported.
     */
    private ActionListener actionListener;

    public AboutPanel(ResourcesModel resources, String image, ApplicationModel application) {
        super(resources, image, application, true);
        PropertiesModel p = resources.getPropertiesModel();
        // The fixed body width makes the HTML label wrap at about 380 pixels. A missing property
        // is concatenated as the text "null".
        JLabel text = new JLabel("<html><body style='width:380px'>" + p.getValue("about.copyright") + "<p>" + p.getValue("about.license")
                + "<p>" + p.getValue("about.thirdparty"));
        text.setFont(text.getFont().deriveFont(Font.PLAIN, 10f));
        text.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        add(text, BorderLayout.SOUTH);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // The listener is read at click time, so setActionListener may be called after
                // construction.
                if (actionListener != null) {
                    // The panel is the event source and the command string is null.
                    actionListener.actionPerformed(new ActionEvent(AboutPanel.this, ActionEvent.ACTION_PERFORMED, null));
                }
            }
        });
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }
}
