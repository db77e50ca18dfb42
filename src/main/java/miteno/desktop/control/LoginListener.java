/*
 * Callback that receives the Usuario returned by a successful login.
 */
package miteno.desktop.control;

import miteno.service.bean.Usuario;

public interface LoginListener {

	void onLogin(Usuario usuario);
}
