/*
 * Shows an image loaded from the URL the resources give for the image name. The application's
 * name, optionally followed by its version, is centred over it in large bold type, and the whole
 * sits inside a grey line border.
 */
package com.daltevex.util.swing.window;

import com.daltevex.application.ApplicationModel;
import com.daltevex.resources.ResourcesModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The image (a file beside the resource bundle) with the program's name written over it.
 */
public class SplashPanel extends JPanel {

    public SplashPanel(ResourcesModel resources, String image, ApplicationModel application, boolean showVersion) {
        super(new BorderLayout());
        // For example, name App and version 2.1 with showVersion give "App 2.1".
        String title = application.getName() + (showVersion ? " " + application.getVersionModel().getVersion() : "");
        JLabel label = new JLabel(title, new ImageIcon(resources.getUrl(image)), SwingConstants.CENTER);
        // Centring the text in both directions places it over the icon rather than beside it.
        label.setHorizontalTextPosition(SwingConstants.CENTER);
        label.setVerticalTextPosition(SwingConstants.CENTER);
        label.setFont(label.getFont().deriveFont(Font.BOLD, 24f));
        add(label, BorderLayout.CENTER);
        setBorder(BorderFactory.createLineBorder(Color.gray));
    }
}
