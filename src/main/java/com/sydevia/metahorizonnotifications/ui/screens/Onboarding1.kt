/*
 * Builds the first onboarding page: a centered headline with a bold middle phrase, then two
 * stacked images, all in a Column whose weighted spacers above and below share any spare height so
 * the group sits in the middle.
 */
package com.sydevia.metahorizonnotifications.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.sydevia.metahorizonnotifications.R

@Composable
fun Onboarding1stScreen(){
    // Only the opening words come from a string resource; the bold phrase and the closing lines
    // are English literals, so translating the resource alone leaves the rest unchanged.
    val text = buildAnnotatedString {
        append(stringResource(R.string.onboarding_1_header_0))
        withStyle(
            style = SpanStyle(fontWeight = FontWeight.Bold)
        ) {
            append("Notifications app")
        }
        // The embedded line breaks fix where the centered headline wraps, instead of leaving it to
        // the screen width.
        append(" on your\n" +
                "Meta Quest from HorizonOS\n" +
                "appstore"
        )
    }
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.SpaceAround,
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        // Paired with the matching weight(1f) spacer at the bottom, this splits leftover Column
        // height evenly above and below the content.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = text,
            color = MaterialTheme.colorScheme.primary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall,
        )
        Spacer(modifier = Modifier.size(16.dp))
        // A null contentDescription makes accessibility services skip the image as decorative.
        Image(
            painter = painterResource(id = R.drawable.group_1),
            contentDescription = null
        )
        Image(
            painter = painterResource(id = R.drawable.meta_lockup_positive_primary_rgb_1),
            contentDescription = null
        )
        Spacer(modifier = Modifier.weight(1f))
    }
}
@Preview
@Composable
fun PreviewOnboarding1(){
    Onboarding1stScreen()
}
