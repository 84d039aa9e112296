/*
 * Builds the second onboarding page: a two-part headline with a bold first line over one
 * illustration, held between two equal weighted spacers in a Column, following the same layout as
 * the first page.
 */
package com.sydevia.metahorizonnotifications.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.sydevia.metahorizonnotifications.R
import com.sydevia.metahorizonnotifications._activities.Variables

@Composable
fun Onboarding2ndScreen(){
   // The bold line ends in its own newline, so the plain text always starts on the next line.
   val string = buildAnnotatedString {
       withStyle(
           style = SpanStyle(fontWeight = FontWeight.Bold)
       ){
           append("Bluetooth connect\n")
       }
       append("Meta Quest headset\n" +
               "to your phone"
       )
   }
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.SpaceAround,
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        Spacer(modifier = Modifier.weight(1f))

        // Only fontSize is set, from the shared Variables value rather than a theme typography
        // style, so color and other text attributes fall back to the Text defaults.
        Text(
            text = string,
            fontSize = Variables.staticHeadlineSmallSize,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.size(16.dp))
        Image(
            painter = painterResource(id = R.drawable.ill_2),
            contentDescription = null
        )
        Spacer(modifier = Modifier.weight(1f))
    }
}
/**
 * Lets Android Studio render this page in the design preview without running the app.
 */
@Preview
@Composable
fun PreviewOnboarding2(){
    Onboarding2ndScreen()
}
