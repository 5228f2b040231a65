/*
 * Declares the logging and reporting operations over user management. log records one entry given
 * as a string array. The reports cover users added, modified, locked, logged in or out, or acted
 * on, and services authorized, each for a list of module keys. Every Map report has a second form
 * bounded by fromDate and toDate strings. All methods declare LocatorException and SQLException.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.dao;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.LocatorException;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * Interfaz con las operaciones de registro y consulta de la gestión de usuarios.
 */
public interface IGestionDAO 
{
	/**
	 * The array layout that log expects is fixed by the implementation.
	 */
	public boolean log(String[] params) throws LocatorException, SQLException;
	public Map getAddedUsers(List moduleKeyList) throws LocatorException, SQLException;
	public Map getAddedUsers(List moduleKeyList, String fromDate, String toDate) throws LocatorException, SQLException;
	public Map getUsersByActions(List moduleKeyList, List actionKeyList) throws LocatorException, SQLException;
	public Map getUsersByActions(List moduleKeyList, List actionKeyList, String fromDate, String toDate) throws LocatorException, SQLException;
	public Map getModifiedUsers(List moduleKeyList) throws LocatorException, SQLException;
	public Map getModifiedUsers(List moduleKeyList, String fromDate, String toDate) throws LocatorException, SQLException;
	public Map getLockedUsers(List moduleKeyList) throws LocatorException, SQLException;
	public Map getLockedUsers(List moduleKeyList, String fromDate, String toDate) throws LocatorException, SQLException;
	public Map getLoggedInUsers(List moduleKeyList) throws LocatorException, SQLException;
	public Map getLoggedInUsers(List moduleKeyList, String fromDate, String toDate) throws LocatorException, SQLException;
	/**
	 * Unlike the Map reports, takes one module key, a state and a user id, and returns a List.
	 */
	public List getLoggedInUser(String moduleKey, String state, String userId) throws LocatorException, SQLException;
	public Map getLoggedOutUsers(List moduleKeyList) throws LocatorException, SQLException;
	public Map getLoggedOutUsers(List moduleKeyList, String fromDate, String toDate) throws LocatorException, SQLException;
	public Map getAuthorizedServices(List moduleKeyList) throws LocatorException, SQLException;
	public Map getAuthorizedServices(List moduleKeyList, String fromDate, String toDate) throws LocatorException, SQLException;
	/**
	 * Follows one modified user across the given action keys and returns a List.
	 */
	public List getTrackUser(String modifiedUserId, List actionKeyList) throws LocatorException, SQLException;	
}
