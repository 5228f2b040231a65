package ar.gov.zalvolia.ec.dsi.seguridad.entirex;

import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;

import com.softwareag.entirex.aci.Broker;

import java.util.ResourceBundle;

/**
 * Clase que encapsula informacion respecto del Broker para una conexion.
 * Mantiene una unica instancia con la configuracion del broker para todas
 * las invocaciones a transacciones EntireX.
 * @see #getBroker() para obtener el broker instance
 */
public class SingletonBroker {
	
		private ResourceBundle resourceBundle; 

        /**
         * Created on the first getInstance call and never replaced. The environment passed on that
         * first call fixes the configuration for all later calls, whatever they pass.
         */
        private static SingletonBroker instance=null;        
        /**
         * Static, unlike the other fields, so setServer on any instance changes it for all.
         */
        private static String server;
		private String ambiente;
		private String connectionString;
		private String servidor;
		private String usuario;
        
       	//Definicion de Logger
   	   private static Logger logger = Logger.getLogger(SingletonBroker.class);

        private SingletonBroker(String ambienteInicializacion) {
			try {
				setResourceBundle(ResourceBundle.getBundle("ar.gov.zalvolia.ec.dsi.seguridad.entirex.resources.broker"));
				// The key is the prefix plus the environment. For example, environment "test"
				// reads entirex.nat3270rec.broker.test.
				this.connectionString = this.resourceBundle.getString(
					"entirex.nat3270rec.broker." + ambienteInicializacion);
				this.servidor = this.resourceBundle.getString(
					"entirex.wrapper.server." + ambienteInicializacion);
				// This user id key is the same for every environment.
				this.usuario = this.resourceBundle.getString(
					"entirex.nat3270rec.userid");
					
				setServer(this.servidor);
				// Reached only after all three keys were read. If any key is missing, ambiente
				// stays null and isSecure returns false.
				setAmbiente(ambienteInicializacion);                            
			} catch (Throwable th) {
				logger.error(th.getMessage());
			}
		}

        public static SingletonBroker getInstance(String ambienteInicializacion) {
			try {
				if (instance == null) {
					instance = new SingletonBroker(ambienteInicializacion);
				}                                
				return instance;
			} catch (Throwable th) {
				logger.error(th.getMessage());
			return null;
			}
        }
        
        /**
         * Builds a new Broker on every call.
         */
        public Broker getBroker() {
			// armo un Broker Instance con el ConnectionString y con
			// las propiedades del instance
			return new Broker(this.connectionString, this.usuario);
		} // getBroker

        public String getServer() {
            return server;
        }

        public void setServer(String newServer) {
            server = newServer;
        }

        public String getAmbiente() {
            return ambiente;
        }

        public void setAmbiente(String newAmbiente) {
            ambiente = newAmbiente;
        }

		public ResourceBundle getResourceBundle() {
			return resourceBundle;
		}

		public void setResourceBundle(ResourceBundle newResourceBundle) {
			resourceBundle = newResourceBundle;
		}

		/**
		 * Devuelve true solo si el ambiente esta definido y es vacio.
		 */
		public boolean isSecure() {
			if(this.ambiente != null && this.ambiente.equals("")) return true;
			return false;
		}
} // SingletonBroker
