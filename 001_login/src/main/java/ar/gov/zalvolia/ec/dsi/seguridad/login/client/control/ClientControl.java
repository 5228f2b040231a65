/*
 * Loads a comma-separated list of authorized query contexts once, when the class is first loaded,
 * and answers whether a given context appears in it, ignoring case.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.login.client.control;

import java.util.ResourceBundle;

public class ClientControl
{
    private static final String CLIENT_RESOURCE = "ar.gov.zalvolia.ec.dsi.seguridad.login.client.control.client";
    
    private static String[] authorizedContexts = null;
    
    private static final String AUTHORIZED_CONTEXTS_KEY = "CONTEXTOS_CONSULTAS_AUTORIZADOS";
    
    static
    {
        // A missing bundle or key makes class loading fail, so no lookup can run against a partly
        // filled list.
        initialize();
    }
    
    private static void initialize()
    {
        ResourceBundle bundle = ResourceBundle.getBundle(CLIENT_RESOURCE);
        // Entries are trimmed after splitting, so "A, b" becomes {"A", "b"}.
        authorizedContexts = bundle.getString(AUTHORIZED_CONTEXTS_KEY).split(",");
        for(int i=0; i < authorizedContexts.length; i++)
            authorizedContexts[i] = authorizedContexts[i].trim();
    }
    
    /**
     * Indica si el contexto que esta siendo pasado como parametro es 
     * consultador
     */
    public static boolean isContextAuthorizedForQuery(String context)
    {
        // A null context matches no entry, because equalsIgnoreCase returns false for null.
        for(int i=0; i < authorizedContexts.length; i++)
           if(authorizedContexts[i].equalsIgnoreCase(context))
               return true;
        
        return false;
    }
}
