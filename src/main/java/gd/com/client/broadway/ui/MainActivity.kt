/*
 * Shows the main layout and starts the nav_graph navigation in navHost, handing the launch
 * intent's extras to the start destination as its arguments.
 */
package gd.com.client.broadway.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import gd.com.client.broadway.R

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        NavController(this, R.id.navHost).setGraph(R.xml.nav_graph, intent.extras)
    }
}
