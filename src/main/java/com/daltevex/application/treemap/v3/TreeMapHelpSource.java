/*
 * Opens one fixed help URL on every help request, ignoring the argument. With an applet context it
 * shows the URL in the "help" target, otherwise through OpenBrowserAction.
 */
package com.daltevex.application.treemap.v3;

import com.jidesoft.app.framework.HelpSource;
import com.daltevex.util.help.OpenBrowserAction;

import java.applet.AppletContext;
import java.awt.event.ActionEvent;
import java.net.MalformedURLException;
import java.net.URL;

public class TreeMapHelpSource implements HelpSource {

    private String url;
    private AppletContext context;

    public TreeMapHelpSource(String url,AppletContext context){
        this.url = url;
        this.context = context;
    }

    public void openHelp(Object o) {
        URL u = null;
        try {
            u = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // A malformed URL prints its stack trace, and nothing opens.
        if (u != null){
        	if (context != null)
        		context.showDocument(u,"help");
        	else
        		new OpenBrowserAction(u).actionPerformed(new ActionEvent(this, 0, null));
        }
    }
}
