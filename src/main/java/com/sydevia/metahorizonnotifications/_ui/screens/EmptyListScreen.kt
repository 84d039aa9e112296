/*
 * Renders a centered placeholder for when there is nothing to list: an illustration with a
 * caller-supplied title and body text stacked below it. Font sizes and line heights come from
 * shared values in Variables, so changing those constants also restyles this screen.
 */
package com.sydevia.metahorizonnotifications._ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.sydevia.metahorizonnotifications.R
import com.sydevia.metahorizonnotifications._activities.Variables

@Composable
fun EmptyListScreen(title:String,content:String) {
    // The column fills the screen and centers its children on both axes. The 38 dp padding keeps
    // long, wrapped text away from the screen edges.
    Column(
        modifier = Modifier.fillMaxSize().padding(38.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // ContentScale.Fit scales the drawable to fit its bounds without cropping and keeps
            // its aspect ratio.
            Image(
                painter = painterResource(R.drawable.empty_ill),
                contentDescription = "Empty illustration",
                contentScale = ContentScale.Fit,
            )
        }
        Spacer(modifier = Modifier.height(20.dp))

        // The title pairs the small headline font size with the medium headline line height. It is
        // center-aligned so that multi-line titles stay centered under the image.
        Text(
            text = title,
            style = TextStyle(
                fontSize = Variables.staticHeadlineSmallSize,
                lineHeight = Variables.staticHeadlineMediumLineHeight
            ),
            textAlign = TextAlign.Center
        )

        // The body text uses the small body font size but takes its line height from the small
        // headline value rather than a body value.
        Text(
            text = content,
            style = TextStyle(
                fontSize = Variables.staticBodySmallSize,
                lineHeight = Variables.staticHeadlineSmallLineHeight
            ),
            textAlign = TextAlign.Center
        )

    }
}
