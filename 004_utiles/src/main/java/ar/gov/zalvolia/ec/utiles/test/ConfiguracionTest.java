package ar.gov.zalvolia.ec.utiles.test;

import ar.gov.zalvolia.ec.utiles.configuracion.ConfiguracionFacade;
import ar.gov.zalvolia.ec.utiles.configuracion.dto.AplicacionDTO;
import ar.gov.zalvolia.ec.utiles.configuracion.dto.ClienteDTO;
import ar.gov.zalvolia.ec.utiles.configuracion.dto.ServerDTO;
import ar.gov.zalvolia.ec.utiles.configuracion.dto.ServicioDTO;
import ar.gov.zalvolia.ec.utiles.impuesto.dominio.Impuesto;
import ar.gov.zalvolia.ec.utiles.singleton.GenericoSingleton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import junit.framework.TestCase;

/**
 * Each test expects specific rows in the facade's test tables, so changing that data breaks these
 * assertions.
 */
public class ConfiguracionTest extends TestCase {

	public ConfiguracionFacade facade; 
	
	/**
	 * The facade is a shared singleton. setUp switches it to test mode before every test, and
	 * tearDown switches it back.
	 */
	protected void setUp() throws Exception {
		facade = ConfiguracionFacade.getInstance();
		facade.setModoTesting(); // Los datos se buscan en las tablas de test
		System.out.println("---> Facade en modo TEST <---");
	}

	/**
	 * Verifica que se recuperen los servers dados de alta en las Tablas
	 *
	 */
	public void testFindServers()
	{
		// JUnit assertion failures are Errors, not Exceptions, so they pass through this catch.
		// Only exceptions from the facade end in this bare fail().
		try
		{
			List servers = facade.findServers();
			System.out.println("\n\n***********  findServers  ************");
			System.out.println("Size de la lista de servidores: "+servers.size());
			assertNotNull(servers);
			// An empty list fails the test as surely as a null one.
			assertTrue(servers.size() > 0);
		}
		catch ( Exception e)
		{
			fail();
		}
	}
	
	/**
	 * Verifica que se recuperen los servers reales dados de alta en las Tablas
	 *
	 */
	public void testFindServersReales()
	{
		try
		{
			List servers = facade.findServersReales();
			System.out.println("\n\n***********  findServersReales  ************");
			System.out.println("Size de la lista de servidores reales: "+servers.size());
			assertNotNull(servers);
			assertTrue(servers.size() > 0);
			assertTrue(servers.get(0) instanceof ServerDTO);
			// Only the first element is checked for the real flag; later elements are not
			// inspected.
			assertTrue(((ServerDTO)servers.get(0)).getDnsReal());
		}
		catch ( Exception e)
		{
			fail();
		}
	}
	
	/**
	 * Verifica que se recuperen los servers virtuales dados de alta en las Tablas
	 *
	 */
	public void testFindServersVirtuales()
	{
		try
		{
			List servers = facade.findServersVirtuales();
			System.out.println("\n\n***********  findServersVirtuales  ************");
			System.out.println("Size de la lista de servidores virtuales: "+servers.size());
			assertNotNull(servers);
			assertTrue(servers.size() > 0);
			assertTrue(servers.get(0) instanceof ServerDTO);
			assertFalse(((ServerDTO)servers.get(0)).getDnsReal());
		}
		catch ( Exception e)
		{
			fail();
		}
	}
	
	/**
	 * Verifica la busqueda de un server por id
	 *
	 */
	public void testFindServer()
	{
		try
		{
			System.out.println("\n\n***********  findServer  ************");
			ServerDTO server = null;
			// An unknown id must come back as null rather than throw.
			int id = -1;
			server = facade.findServer(id);
			assertNull(server);
			
			// A server with id 21 and a non-empty description must exist in the test tables.
			id = 21;
			server = facade.findServer(id);
			System.out.println("Codigo de Aplication Server: "+server.getNombre());
			System.out.println("Descripcion: "+server.getDescripcion());
			System.out.println("Real: "+ (server.getDnsReal() ? "SI" : "NO"));
			
			assertNotNull(server);
			assertFalse(server.getDescripcion().equalsIgnoreCase(""));
			assertTrue(server.getId() == id);
		}
		catch ( Exception e)
		{
			fail();
		}
	}
	
	/**
	 * Verifica que se recuperen los clientes dados de alta en las Tablas
	 *
	 */
	public void testFindClientes()
	{
		try
		{
			List clientes = facade.findClientes();
			System.out.println("\n\n***********  findClientes  ************");
			System.out.println("Size de la lista de Clientes: "+clientes.size());
			assertNotNull(clientes);
			assertTrue(clientes.size() > 0);
			assertTrue(clientes.get(0) instanceof ClienteDTO);
		}
		catch ( Exception e)
		{
			fail("EXCEPTION: " + e.getClass().getName() + " - " + e.getMessage());
		}
	}

	/**
	 * Verifica la busqueda de un cliente por nombre
	 *
	 */
	public void testfindCliente()
	{
		try
		{
			System.out.println("\n\n***********  findCliente  ************");
			ClienteDTO cliente = null;
			// An unknown name must fall back to the default client instead of returning null or
			// throwing.
			String nombre = "XXX";
			cliente = facade.findCliente(nombre);
			assertNotNull(cliente); // debe retornar el cliente Default por defecto
			assertTrue(cliente.getNombre().equalsIgnoreCase("Arba"));
			System.out.println("CLIENTE ERRONEO: SE RETORNA CLIENTE DEFAULT");
			System.out.println("Nombre del Cliente: "+cliente.getNombre());
			System.out.println("Home: "+cliente.getHome());
			System.out.println("Titulo de la ventana: "+cliente.getTituloVentana());
			
			nombre = "Tribunal_fiscal";
			cliente = facade.findCliente(nombre);
			assertNotNull(cliente);
			assertFalse(cliente.getNombre().equalsIgnoreCase(""));
			// The returned name only has to match the requested one ignoring case.
			assertTrue(cliente.getNombre().equalsIgnoreCase(nombre));
			System.out.println("\nCLIENTE TRIBUNAL FISCAL");
			System.out.println("Nombre del Cliente: "+cliente.getNombre());
			System.out.println("Home: "+cliente.getHome());
			System.out.println("Titulo de la ventana: "+cliente.getTituloVentana());
					
		}
		catch ( Exception e)
		{
			fail("EXCEPTION: " + e.getClass().getName() + " - " + e.getMessage());
		}
	}

	/**
	 * Verifica que se recuperen los servicios dados de alta en las Tablas
	 *
	 */
	public void testFindServicios()
	{
		try
		{
			List servicios = facade.findServicios();
			System.out.println("\n\n***********  findServicios  ************");
			System.out.println("Size de la lista de servicios: "+servicios.size());
			assertNotNull(servicios);
			assertTrue(servicios.size() > 0);
		}
		catch ( Exception e)
		{
			fail("EXCEPTION: " + e.getClass().getName() + " - " + e.getMessage());
		}		
	}

	/**
	 * Verifica la busqueda de un servicio por codigo
	 *
	 */
	public void testFindServicio()
	{
		try
		{
			System.out.println("\n\n***********  findServicio  ************");
			ServicioDTO servicio = null;
			
			String codigo = "XXX";
			// Unlike findCliente, an unknown service code must throw.
			try
			{
				servicio = facade.findServicio(codigo);
				// fail() throws an Error, so the catch below does not swallow it and the test
				// fails if no exception came.
				fail("Debería haberse levantado una Excepcion!!!!! "); // Debe levantar la excepcion
			}
			catch (Exception e)
			{
				// La excepcion fue la esperada.
				System.out.println("CODIGO DE SERVICIO INCORRECTO: "+ codigo + " --> EXCEPTION: " + e.getMessage());
				// The assignment never runs when the call throws, so servicio is still the null
				// set above.
				assertNull(servicio); // No debe setearse un servicio, Excepcion levantada
			}
			
			codigo = "georefCartoWeb";
			servicio = facade.findServicio(codigo);
			assertNotNull(servicio);
			assertFalse(servicio.getCodigo().equalsIgnoreCase(""));
			assertTrue(servicio.getCodigo().equalsIgnoreCase(codigo));
			System.out.println("CODIGO DE SERVICIO CORRECTO: "+ codigo);
			System.out.println("Servicio: "+ codigo);
			System.out.println("Codigo: " + servicio.getCodigo());
			System.out.println("Servicio: " + servicio.getServicio());
			System.out.println("Estado: "+servicio.getEstado());
		}
		catch ( Exception e)
		{
			fail("EXCEPTION: " + e.getClass().getName() + " - " + e.getMessage());
		}
	}
	
	/**
	 * Verifica que se recupere la url de un contexto
	 *
	 */
	public void testGetUrl()
	{
		try
		{
			System.out.println("\n\n***********  getUrl  ************");
			String url = null;
			
			String contexto = "XXX";
			// Same pattern as findServicio: an unknown context must throw, and url stays null.
			try
			{
				url = facade.getUrl(contexto);
				fail("Debería haberse levantado una Excepcion!!!!! "); // Debe levantar la excepcion
			}
			catch (Exception e)
			{
				// La excepcion fue la esperada.
				System.out.println("CONTEXTO INCORRECTO: "+ contexto + " --> EXCEPTION: " + e.getMessage());
				assertNull(url); // No debe setearse la url, Excepcion levantada
			}
			
			contexto = "PlanesDePago";
			url = facade.getUrl(contexto);
			assertNotNull(url);
			assertFalse(url.equalsIgnoreCase(""));

			System.out.println("CONTEXTO CORRECTO: "+ contexto);
			System.out.println("URL: "+ url);
		}
		catch ( Exception e)
		{
			fail("EXCEPTION: " + e.getMessage());
		}
	}

	/**
	 * Verifica que se recuperen los parametros de la aplicacion de un contexto
	 *
	 */
	public void testGetParametrosxContexto()
	{
		try
		{
			System.out.println("\n\n***********  getParametrosxContexto  ************");
			AplicacionDTO app = null;
			
			String contexto = "XXX";
			try
			{
				app = facade.getParametrosxContexto(contexto);
				fail("Debería haberse levantado una Excepcion!!!!! "); // Debe levantar la excepcion
			}
			catch (Exception e)
			{
				// La excepcion fue la esperada.
				System.out.println("CONTEXTO INCORRECTO: "+ contexto + " --> EXCEPTION: " + e.getMessage());
				assertNull(app); // No debe setearse la aplicacion, Excepcion levantada
			}
			
			contexto = "PlanesDePago";
			app = facade.getParametrosxContexto(contexto);
			assertNotNull(app);
			// Both values are compared after trimming, so blanks around the stored text do not
			// affect the check.
			assertFalse(app.getAplicacion().trim().equalsIgnoreCase(""));
			assertTrue(app.getContexto().trim().equalsIgnoreCase(contexto));

			System.out.println("CONTEXTO CORRECTO: "+ contexto);
			System.out.println("Aplicacion: "+ app.getAplicacion());
			System.out.println("PoolSize: "+ app.getEntirexPoolSize());
			System.out.println("PoolTimeout: "+ app.getEntirexPoolTimeOut());
			System.out.println("CodA_S: "+ app.getCodA_S());
			System.out.println("DesA_S: "+ app.getDescA_S());
		}
		catch ( Exception e)
		{
			fail("EXCEPTION: " + e.getClass().getName() + " - " + e.getMessage());
		}
	}

	/**
	 * Verifica si las aplicaciones tienen bypass segun su contexto
	 *
	 */
	public void testIsBypassAplicacion()
	{
		try
		{
			System.out.println("\n\n***********  isBypassAplicacion  ************");
			
			String contexto = "XXX";
			// This call has no return value worth checking on failure; only the thrown exception
			// matters.
			try
			{
				facade.isBypassAplicacion(contexto);
				fail("Debería haberse levantado una Excepcion!!!!! "); // Debe levantar la excepcion
			}
			catch (Exception e)
			{
				// La excepcion fue la esperada.
				System.out.println("CONTEXTO INCORRECTO: "+ contexto + " --> EXCEPTION: " + e.getMessage());
			}
			
			// These two contexts cover both outcomes: PlanesDePago must have bypass and
			// TareasAutomaticas must not.
			contexto = "PlanesDePago";
			boolean conBypass = facade.isBypassAplicacion(contexto);
			assertTrue(conBypass);
			System.out.println("CONTEXTO CORRECTO: "+ contexto);
			System.out.println("Con bypass: "+ (conBypass ? "SI" : "NO"));
			
			contexto = "TareasAutomaticas"; 
			conBypass = facade.isBypassAplicacion(contexto);
			assertFalse(conBypass); 
			System.out.println("CONTEXTO CORRECTO: "+ contexto);
			System.out.println("Con bypass: "+ (conBypass ? "SI" : "NO"));
			

		}
		catch ( Exception e)
		{
			fail("EXCEPTION: " + e.getClass().getName() + " - " + e.getMessage());
		}
	}
	
	/**
	 * Verifica el refresh del Map de tablas cargadas, completo y por tabla
	 *
	 */
	public void testRefresh()
	{
		try
		{
			System.out.println("\n\n***********  refresh()  ************");
			
			// Se carga la tabla de Clientes en el Map de tablas
			List clientes = facade.findClientes();
			System.out.println("Size de la coleccion de Clientes: "+clientes.size());
			assertTrue(clientes.size() != 0);
			
			System.out.println("Se ejecuta el método refresh (Map completo).");
			// The full refresh empties every entry, not only the client table, so the size must
			// drop to zero.
			facade.refresh(); // Se limpia todo el Map de Tablas 
			
			// Al tener un map limpio, no debe haber entradas para ninguna tabla
			assertTrue(GenericoSingleton.getInstance().getTablasCargadas().size() == 0);
			assertFalse(GenericoSingleton.getInstance().getTablasCargadas().contains("Clientes"));
			System.out.println("Cantidad de Keys cargadas en el Map de GenericoSingleton = "+GenericoSingleton.getInstance().getTablasCargadas().size());
			
			System.out.println("\n\n***********  refresh(String tabla)  ************");
			// Se carga la tabla de CLIENTES en el map
			clientes = facade.findClientes();
			assertTrue(GenericoSingleton.getInstance().getTablasCargadas().contains("Clientes"));
			System.out.println("Se cargó la tabla Clientes en el Map.");
			
			// The refresh by table must remove just this entry.
			facade.refresh("Clientes");
			System.out.println("Se ejecuto el refresh sobre la tabla Clientes");
			
			// Al tener un map limpio, no debe haber entrada para la tabla Clientes
			assertFalse(GenericoSingleton.getInstance().getTablasCargadas().contains("Clientes"));
			System.out.println("El Map no contiene la entrada de la tabla Clientes.");
			
		}
		catch ( Exception e)
		{
			fail("EXCEPTION: " + e.getClass().getName() + " - " + e.getMessage());
		}
	}

	/**
	 * Verifica que se recuperen los impuestos de la base de Genericas
	 *
	 */
	public void testGetImpuestos()
	{
		try
		{
			// Refreshing first forces a reload instead of using whatever an earlier test left
			// loaded, so test order doesn't matter.
			facade.refresh("IMPUESTO");

			Collection impuestos = facade.getImpuestos();
			System.out.println("\n\n***********  getImpuestos  ************");
			System.out.println("Size de la coleccion de Impuestos: "+impuestos.size());
			assertNotNull(impuestos);
			assertTrue(impuestos.size() > 0);
			// The cast assumes getImpuestos returns an ArrayList. Any other Collection throws
			// ClassCastException, which the catch turns into a failure.
			assertTrue(((ArrayList)impuestos).get(0) instanceof Impuesto);
		}
		catch ( Exception e)
		{
			fail("EXCEPTION: " + e.getClass().getName() + " - " + e.getMessage());
		}
	}

	/**
	 * Verifica que se recuperen los dias feriados de la tabla de Genericas
	 *
	 */
	public void testExisteEnTablaFeriado()
	{
		try
		{
			System.out.println("\n\n***********  existeEnTablaFeriado  ************");
			
			facade.refresh("FERIADOS");
			
			GregorianCalendar gc = new GregorianCalendar();
			// Calendar months are zero-based, so 4 is May. 23 May 2008 must be in the holiday
			// table. Fields not set here, such as milliseconds, keep the value from when the
			// calendar was created.
			gc.set(2008, 4, 23, 0, 0, 0);
			Date fecha = gc.getTime();
			System.out.println("Dia Feriado: "+fecha);
			boolean ok = facade.existeEnTablaFeriado(fecha);
			assertTrue(ok);
			
			// The same calendar is reused, and only the day changes to 20 May 2008, which must not
			// be a holiday.
			gc.set(2008, 4, 20, 0, 0, 0);
			fecha = gc.getTime();
			System.out.println("Dia NO Feriado: "+fecha);
			ok = facade.existeEnTablaFeriado(fecha);
			assertFalse(ok);
			
		}
		catch ( Exception e)
		{
			fail("EXCEPTION: " + e.getClass().getName() + " - " + e.getMessage());
		}
	}

	/**
	 * Verifica que se genere el impuesto Inmobiliario
	 *
	 */
	public void testGenerarInmobiliario()
	{
		try
		{
			System.out.println("\n\n***********  generarInmobiliario  ************");
			Impuesto impuesto = facade.generarInmobiliario();
			assertNotNull(impuesto);
			assertTrue(impuesto.getDescripcion().equalsIgnoreCase("Inmobiliario"));
			// The test data must give this tax a code of 0 and an old code of 131; both are
			// checked.
			assertTrue(impuesto.getCodigo() == 0);
			assertTrue(impuesto.getCodigoViejo() == 131);
			System.out.println("Descripcion del Impuestos: "+impuesto.getDescripcion());
			System.out.println("Codigo del Impuesto: "+impuesto.getCodigo() + " (Cod. viejo: " + impuesto.getCodigoViejo() + ")");
		}
		catch ( Exception e)
		{
			fail("EXCEPTION: " + e.getClass().getName() + " - " + e.getMessage());
		}
	}

	/**
	 * Verifica que se recuperen roles de la base de Genericas
	 *
	 */
	public void testRoles()
	{
		try
		{
			// Roles are checked in both directions: name to id and id back to name must agree.
			int id = facade.getIDRol("ContribuyentesGral");
			assertTrue(id == 2);
			
			// Se verifica al revés
			String rol = facade.getNombreRol(2);
			assertTrue(rol.equalsIgnoreCase("ContribuyentesGral"));
			
			id = facade.getIDRol("ADMINISTRATIVO");
			assertTrue(id == 15);
			
			rol = facade.getNombreRol(15);
			// The name is requested in upper case but compared ignoring case, so the stored
			// spelling may differ in case.
			assertTrue(rol.equalsIgnoreCase("Administrativo"));
		}
		catch ( Exception e)
		{
			fail("EXCEPTION: " + e.getClass().getName() + " - " + e.getMessage());
		}
	}

	/**
	 * JUnit calls tearDown even when the test fails, so the singleton always returns to productive
	 * mode.
	 */
	public void tearDown() {
		this.facade.setModoProductivo();
		System.out.println("\n\n---> Facade en modo PRODUCTIVO <---");
	}

}
