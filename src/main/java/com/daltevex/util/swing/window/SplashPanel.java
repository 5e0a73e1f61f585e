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
 * The image (found through the resources) with the program's name written over it.
 */
public class SplashPanel extends JPanel {

    /**
     * @param image       file name beside the resource bundle
     * @param showVersion adds the version to the name
     */
    public SplashPanel(ResourcesModel resources, String image, ApplicationModel application, boolean showVersion) {
        super(new BorderLayout());
        String title = application.getName() + (showVersion ? " " + application.getVersionModel().getVersion() : "");
        JLabel label = new JLabel(title, new ImageIcon(resources.getUrl(image)), SwingConstants.CENTER);
        label.setHorizontalTextPosition(SwingConstants.CENTER);
        label.setVerticalTextPosition(SwingConstants.CENTER);
        label.setFont(label.getFont().deriveFont(Font.BOLD, 24f));
        label.setForeground(Color.darkGray);
        add(label, BorderLayout.CENTER);
        setBackground(Color.white);
        setBorder(BorderFactory.createLineBorder(Color.gray));
    }
}
