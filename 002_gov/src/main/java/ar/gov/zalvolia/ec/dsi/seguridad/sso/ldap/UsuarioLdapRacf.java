/*
 * RACF-backed user: the base constructor binds with the login, and the transfer object is kept so
 * its password and application are available later. The one-argument password change runs the
 * external ldapsearch command against the sysplex host and sends the old and new passwords
 * together in the bind. The two-argument form changes userpassword through the open connection
 * instead. Both report failure with LdapException.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.ldap;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.IConfiguracionEstatica;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.constantes.Constantes;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.contexto.Contextos;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dto.UsuarioTO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.LdapException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UserAuthenticationException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio.IUsuarioRepositorio;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.naming.NamingException;

public class UsuarioLdapRacf extends UsuarioLdap implements IUsuarioRepositorio {

	/**
	 * Holds the credentials given at login; the one-argument modificarPassword reads the current
	 * password and the application from it.
	 */
	private UsuarioTO usuarioDTO;
	
	public UsuarioLdapRacf(IConfiguracionEstatica configuracion, UsuarioTO usuarioTO) throws UserAuthenticationException, Exception {
		super(configuracion, usuarioTO);
		usuarioDTO = usuarioTO;
	}

	public void modificarPassword(String nuevaPassword) throws Exception {
		
		 String url = Contextos.getConfiguracionEstatica(Constantes.SYSPLEX_RACF_TIPO).getURL();
		 String host = url.substring("ldap://".length());
		 
		 // This DN takes its container from configuracion.getDNusuarios for the login's
		 // application, not from the container that accepted the bind.
		 StringBuffer dnUsuario = new StringBuffer(configuracion.getUserAttributeId()).append("=").append(usuario).append(",").append(configuracion.getDNusuarios(usuarioDTO.getAplicacion()));
		 System.out.println(dnUsuario);
		
		System.out.println(System.getProperty("os.name"));
		// el cambio se hace con un bind de ldapsearch pasando "vieja/nueva" como password
		// (como lista de argumentos, sin pasar por el shell)
		String[] cmd = { "ldapsearch", "-h", host,
		"-D", dnUsuario.toString(),
		"-w", usuarioDTO.getPassword() + "/" + nuevaPassword,
		"-s", "base",
		"-V", "3",
		"-b", dnUsuario.toString(),
		"objectclass=*" };

		logger.debug("Cmd cambio password: ldapsearch -h " + host + " -D " + dnUsuario + " -w ****");
		
		Runtime rt = Runtime.getRuntime();
		Process process = rt.exec(cmd);
		
		InputStream inputstream = process.getInputStream();
		InputStreamReader inputstreamreader = new InputStreamReader(inputstream);
		BufferedReader bufferedreader = new BufferedReader(inputstreamreader);

		String line;
		// Standard output is drained to its end before waitFor is called.
		while ((line = bufferedreader.readLine()) != null) {
		System.out.println(line);
		}

		
		try {
			// A non-zero exit code is the only failure signal: standard error is echoed, and
			// LdapException reports the exit value. Exit code 0 returns normally.
			if (process.waitFor() != 0) {
				System.err.println("exit value = "+process.exitValue());
				
				InputStream errorInputStream = process.getErrorStream();
				InputStreamReader errorReader = new InputStreamReader(errorInputStream);
				BufferedReader errorBufferedReader = new BufferedReader(errorReader);

				String lineErr;
				while ((lineErr = errorBufferedReader.readLine()) != null) {
					System.out.println(lineErr);
				}
				throw new LdapException("Fallo al cambiar la contraseña","Se produjo un fallo al modificar la contraseña del usuario " + usuario, "exit value = " + process.exitValue());
			}
		} catch (InterruptedException e) {
			throw e;
		}
		
	} //modificarPassword para Logon

	
	/**
	 * Changes userpassword through the connection opened at login, on the DN under the container
	 * that accepted the bind; directory errors become LdapException.
	 */
	public void modificarPassword(String viejaPassword, String nuevaPassword) throws Exception {
		try{
			StringBuffer dnUsuario = new StringBuffer(configuracion.getUserAttributeId()).append("=").append(usuario).append(",").append(ldapDNusuarios);
			contextoUsuarioLdap.modificarAtributo(dnUsuario.toString(), "userpassword", viejaPassword, nuevaPassword);
		}catch (NamingException nex) {
			throw new LdapException("Fallo al cambiar la contraseña","Se produjo un fallo al modificar la contraseña del usuario " + usuario, nex.getExplanation());
		}
	} //modificarPassword para Logon
	
}//UsuarioLdapRacf
