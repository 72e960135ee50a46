/*
 * Turns the document source path in an UnstructuredReaderConfig into URLs. populate builds one URL
 * from the protocol, host, port and path and tags it with an input=true query parameter. When the
 * path contains '*' or '?', it also walks directories to collect one URL per matching file. The
 * protocol defaults to file, a local host is dropped for file URLs, and backslashes become forward
 * slashes first. The walk lists directories with java.io.File, so it sees the file system of the
 * machine running this code whatever the protocol and host.
 */
package com.pb.spectrum.ie.unstructuredreader;

import com.g1.cdq.util.xml.MarshallerException;
import com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConfig;
import com.pb.spectrum.iosdk.datasource.util.InetUtil;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.apache.commons.io.FilenameUtils;

public class FileUrlBuilderUtility {

	protected static final String FILE_PROTOCOL = "file";
	private static final String FILE_STREAM_PROTOCOL = "esfile";
	private static final String LOCAL_FILE_SERVER_HOST = "localhost";
	protected ArrayList<URL> listOfURLs = new ArrayList<URL>();
	
	public static void populate(UnstructuredReaderConfig configuration) throws MarshallerException{
		try{
			String docsSourceDirectory = configuration.getDocsSourceDirectory();
			// A null source directory leaves the configuration unchanged.
			if (docsSourceDirectory != null)
			{
				String protocol = configuration.getProtocol();
				String host = configuration.getHostname();
				if (protocol == null || protocol.length() == 0){
					protocol = FILE_PROTOCOL;
				}
				// When InetUtil reports the host as local, a null host gives a file URL with no
				// authority part.
				if (FILE_PROTOCOL.equals(protocol) && InetUtil.isLocal(host)){
					host = null;
				}
				// Windows separators become '/' so the path works in URL form and splits correctly
				// in generateURLs.
				docsSourceDirectory = docsSourceDirectory.replace('\\', '/');
				URL url = new URL(protocol, host, configuration.getPort(), docsSourceDirectory);
				configuration.setUrl(updateUrl(url));
				// A '*' or '?' anywhere in the path triggers the walk; the single URL set above is
				// kept as well.
				if (containsWildCardChars(docsSourceDirectory)){
					configuration.setListOfURLs(generateURLs(configuration));
				}
			}
		}
		catch(MalformedURLException ex){
			throw new MarshallerException(ex);
		}
	}

	/**
	 * Marks the given URL as pointing to an input document by appending a
	 * special query parameter.
	 * 
	 * @param url
	 * @return
	 * @throws MalformedURLException 
	 */
	private static URL updateUrl(URL url) throws MalformedURLException{
		if(url == null){
			return null;
		}
		
		String urlString = url.toString();
		if(urlString.indexOf('?') > 0){
			urlString += '&';
		} else {
			urlString += '?';
		}
		return new URL(urlString + "input" + "=" + "true");
	}
	

	/**
	 * Repeats populate's protocol default, local-host removal and slash normalization from the raw
	 * configuration, then splits at the last '/'. Example: C:\in\*.txt gives directory C:/in/ and
	 * pattern *.txt.
	 */
	private static ArrayList<URL> generateURLs(
			UnstructuredReaderConfig configuration) throws MalformedURLException{
		ArrayList<URL> listOfURLs = new ArrayList<URL>();
		String docsSourceDirectory = configuration.getDocsSourceDirectory();
		String protocol = configuration.getProtocol();
		String host = configuration.getHostname();
		boolean isIncludeSubDirectory = configuration.isIncludeSubDirectory();
		int port = configuration.getPort();
		if (protocol == null || protocol.length() == 0){
			protocol = FILE_PROTOCOL;
		}
		if (FILE_PROTOCOL.equals(protocol) && InetUtil.isLocal(host)){
			host = null;
		}
		docsSourceDirectory = docsSourceDirectory.replace('\\', '/');
		int index = docsSourceDirectory.lastIndexOf('/');
		String dir = docsSourceDirectory.substring(0,index+1);
		String filename = docsSourceDirectory.substring(index+1);
		
		dirTraverse (dir , filename, listOfURLs, protocol, host, port, isIncludeSubDirectory);
		return listOfURLs;
	}
	
	
	/**
	 * The fileName argument is not applied here, and filtering happens in dirTraverse; listFiles
	 * returns null when location is not a readable directory.
	 */
	private static File[] getAllFiles (String location, String fileName){
		File dir = new File(location);
		return dir.listFiles();
		
	}
	
	private static boolean containsWildCardChars(String filename){
		return filename.contains("*") || filename.contains("?");
	}
	
	/**
	 * Recursively adds a URL for each regular file whose name matches the pattern, using a
	 * case-sensitive wildcard match on the name only, and descends into subdirectories only when
	 * isIncludeSubDirectory is set. URLs added here carry no input=true parameter.
	 */
	public static void dirTraverse(String location, String fileName, ArrayList<URL> listOfURLs, String protocol, String host,  int port, boolean isIncludeSubDirectory) throws MalformedURLException {
		File[] files = getAllFiles(location, fileName);
		if (files == null) {
			// location is missing or not a readable directory
			return;
		}
		String path = "";
		for (File file : files) {
			if (file.isFile()) {
				if (FilenameUtils.wildcardMatch(file.getName(), fileName)) {
					path = location + "/" + file.getName();
					listOfURLs.add(new URL (protocol, host, port, path));
				}
			} else if (isIncludeSubDirectory && file.isDirectory()) {
				String updatedLocation = location + "/" + file.getName();
				dirTraverse(updatedLocation, fileName, listOfURLs, protocol , host,
						port, isIncludeSubDirectory);
			}
		}
		return;
	}
	



}
